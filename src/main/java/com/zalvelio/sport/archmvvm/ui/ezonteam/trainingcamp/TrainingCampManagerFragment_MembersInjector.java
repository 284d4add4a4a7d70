/*
 * Injects an EzonTeamTrainingCampViewModel into TrainingCampManagerFragment. The provider, setter
 * and target field all use the name traininigCampViewModel, and each injectMembers call draws one
 * value from the provider and assigns it.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampManagerFragment_MembersInjector implements MembersInjector<TrainingCampManagerFragment> {
  private final Provider<EzonTeamTrainingCampViewModel> traininigCampViewModelProvider;

  public TrainingCampManagerFragment_MembersInjector(
      Provider<EzonTeamTrainingCampViewModel> traininigCampViewModelProvider) {
    this.traininigCampViewModelProvider = traininigCampViewModelProvider;
  }

  public static MembersInjector<TrainingCampManagerFragment> create(
      Provider<EzonTeamTrainingCampViewModel> traininigCampViewModelProvider) {
    return new TrainingCampManagerFragment_MembersInjector(traininigCampViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampManagerFragment instance) {
    // The value is fetched first and then assigned, so a provider failure leaves the fragment's
    // field as it was.
    injectTraininigCampViewModel(instance, traininigCampViewModelProvider.get());
  }

  public static void injectTraininigCampViewModel(TrainingCampManagerFragment instance,
      EzonTeamTrainingCampViewModel traininigCampViewModel) {
    instance.traininigCampViewModel = traininigCampViewModel;
  }
}
