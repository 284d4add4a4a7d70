/*
 * Sets the view model field of the edit activity under Dagger's MembersInjector contract: the
 * stored Provider is asked once per injectMembers call, and its result goes through the static
 * injectViewModel setter.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTraingCampEditViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamTrainingCampEditActivity_MembersInjector implements MembersInjector<EzonTeamTrainingCampEditActivity> {
  private final Provider<EzonTeamTraingCampEditViewModel> viewModelProvider;

  public EzonTeamTrainingCampEditActivity_MembersInjector(
      Provider<EzonTeamTraingCampEditViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamTrainingCampEditActivity> create(
      Provider<EzonTeamTraingCampEditViewModel> viewModelProvider) {
    return new EzonTeamTrainingCampEditActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamTrainingCampEditActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamTrainingCampEditActivity instance,
      EzonTeamTraingCampEditViewModel viewModel) {
    // This writes the field directly, so the activity's field cannot be private. A null view model
    // is stored as it is, and a null instance throws NullPointerException.
    instance.viewModel = viewModel;
  }
}
