/*
 * Injects EzonTeamTrainingCampRecordViewModel into the training record list activity: the Provider
 * from the constructor or create is asked once per injectMembers call, and injectViewModel assigns
 * its value.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampRecordViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingRecordListActivity_MembersInjector implements MembersInjector<TrainingRecordListActivity> {
  private final Provider<EzonTeamTrainingCampRecordViewModel> viewModelProvider;

  public TrainingRecordListActivity_MembersInjector(
      Provider<EzonTeamTrainingCampRecordViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingRecordListActivity> create(
      Provider<EzonTeamTrainingCampRecordViewModel> viewModelProvider) {
    return new TrainingRecordListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingRecordListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingRecordListActivity instance,
      EzonTeamTrainingCampRecordViewModel viewModel) {
    // Replaces whatever the field held, so a later injection or direct call overwrites an earlier
    // one.
    instance.viewModel = viewModel;
  }
}
