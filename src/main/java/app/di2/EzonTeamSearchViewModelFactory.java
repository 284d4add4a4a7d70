/*
 * Hands EzonTeamSearchViewModel to Dagger from the team module. get fetches fragment and activity
 * from its providers, then calls the static provide method, which forwards them. A component that
 * already holds both values can call the static method directly and skip the providers.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EzonTeamSearchViewModelFactory implements Factory<EzonTeamSearchViewModel> {
  private final EzonTeamViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * Read on every get; a provider returning null passes null on to the module.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public EzonTeamSearchViewModelFactory(EzonTeamViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public EzonTeamSearchViewModel get() {
    // Nothing here caches, so any sharing of instances depends on the module.
    return provideEzonTeamSearchViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Forwards fragment and activity to the team module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static EzonTeamSearchViewModel provideEzonTeamSearchViewModel(EzonTeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideEzonTeamSearchViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
