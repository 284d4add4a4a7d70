/*
 * Wraps the team module's method for EzonTeamTraingCampEditViewModel in a Dagger Factory. Calls
 * flow one way: get reads the fragment provider, then the activity provider, then passes both
 * through the static provide method into the module. No field changes after construction.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTraingCampEditViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EzonTeamTraingCampEditViewModelFactory implements Factory<EzonTeamTraingCampEditViewModel> {
  private final EzonTeamViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Stores its inputs without null checks; a null argument shows up later as a
   * NullPointerException inside get.
   */
  public EzonTeamTraingCampEditViewModelFactory(EzonTeamViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public EzonTeamTraingCampEditViewModel get() {
    // A fresh module call each time; this class keeps no view model.
    return provideEzonTeamTraingCampEditViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Forwards fragment and activity to the team module. A null camp edit view model throws
   * NullPointerException with the message below instead of returning.
   */
  public static EzonTeamTraingCampEditViewModel provideEzonTeamTraingCampEditViewModel(EzonTeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideEzonTeamTraingCampEditViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
