/*
 * Gives the training camp list activity its one view model. The field and provider are named
 * ezonTeamHomeViewModel but carry an EzonTeamTrainingCampViewModel, and injectMembers moves one
 * provided value into that field through injectEzonTeamHomeViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampListActivity_MembersInjector implements MembersInjector<TrainingCampListActivity> {
  private final Provider<EzonTeamTrainingCampViewModel> ezonTeamHomeViewModelProvider;

  public TrainingCampListActivity_MembersInjector(
      Provider<EzonTeamTrainingCampViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<TrainingCampListActivity> create(
      Provider<EzonTeamTrainingCampViewModel> ezonTeamHomeViewModelProvider) {
    return new TrainingCampListActivity_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampListActivity instance) {
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(TrainingCampListActivity instance,
      EzonTeamTrainingCampViewModel ezonTeamHomeViewModel) {
    // The field is written directly, so it must stay non-private and keep a type that accepts
    // EzonTeamTrainingCampViewModel.
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
