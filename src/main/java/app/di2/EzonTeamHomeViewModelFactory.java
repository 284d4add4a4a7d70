/*
 * Serves EzonTeamHomeViewModel to Dagger. get collects the current fragment and activity from its
 * two providers and delegates to the static provide method; only that method talks to the module
 * and validates its answer.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EzonTeamHomeViewModelFactory implements Factory<EzonTeamHomeViewModel> {
  private final EzonTeamViewModelModule module;
  /**
   * The value fetched here may be null; it is forwarded as is, since no check applies to inputs.
   */
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public EzonTeamHomeViewModelFactory(EzonTeamViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public EzonTeamHomeViewModel get() {
    // Fragment first, then activity, matching the parameter order of the module method.
    return provideEzonTeamHomeViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Forwards fragment and activity to the team module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static EzonTeamHomeViewModel provideEzonTeamHomeViewModel(EzonTeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideEzonTeamHomeViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
