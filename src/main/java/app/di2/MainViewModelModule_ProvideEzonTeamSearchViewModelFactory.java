/*
 * Supplies an EzonTeamSearchViewModel to a Dagger component. Each get() pulls the current Fragment
 * and FragmentActivity from the two providers and passes them, with the held MainViewModelModule,
 * to the static method, which calls the module and rejects a null result.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for EzonTeamSearchViewModel from MainViewModelModule.provideEzonTeamSearchViewModel; a null result throws NullPointerException. */
public final class MainViewModelModule_ProvideEzonTeamSearchViewModelFactory implements Factory<EzonTeamSearchViewModel> {
  private final MainViewModelModule module;
  /**
   * Queried only inside get(), so each call sees whatever Fragment the binding yields at that
   * moment.
   */
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * No null checks here; a null module or provider fails later, inside get().
   */
  public MainViewModelModule_ProvideEzonTeamSearchViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public EzonTeamSearchViewModel get() {
    return provideEzonTeamSearchViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static EzonTeamSearchViewModel provideEzonTeamSearchViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideEzonTeamSearchViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
