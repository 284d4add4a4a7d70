/*
 * Sets the viewModel field of the training camp member activity from a Provider of
 * EzonTeamTrainingCampViewModel, with one get() per injectMembers call, through the static
 * injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampMemberActivity_MembersInjector implements MembersInjector<TrainingCampMemberActivity> {
  private final Provider<EzonTeamTrainingCampViewModel> viewModelProvider;

  public TrainingCampMemberActivity_MembersInjector(
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampMemberActivity> create(
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    return new TrainingCampMemberActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampMemberActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingCampMemberActivity instance,
      EzonTeamTrainingCampViewModel viewModel) {
    // Neither argument is checked: a null value is stored, and a null instance fails with
    // NullPointerException at this write.
    instance.viewModel = viewModel;
  }
}
