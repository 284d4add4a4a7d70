/*
 * Implements Dagger's MembersInjector for TrainingHistoryActivity, setting its trainingViewModel
 * from a provider once the activity already exists.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingHistoryActivity_MembersInjector implements MembersInjector<TrainingHistoryActivity> {
  /**
   * Consulted on every injection; this object keeps no view model of its own.
   */
  private final Provider<TrainingViewModel> trainingViewModelProvider;

  public TrainingHistoryActivity_MembersInjector(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<TrainingHistoryActivity> create(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    return new TrainingHistoryActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingHistoryActivity instance) {
    // Obtains the view model from the provider and routes it through the static setter.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  /**
   * Usable without an injector instance; relies on the activity's field being non-private.
   */
  public static void injectTrainingViewModel(TrainingHistoryActivity instance,
      TrainingViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
