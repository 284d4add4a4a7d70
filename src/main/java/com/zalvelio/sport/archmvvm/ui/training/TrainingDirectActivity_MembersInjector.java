/*
 * Sets a TrainingDirectActivity's trainingViewModel from a provider, implementing Dagger's
 * MembersInjector so an activity created elsewhere can be injected after construction.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingDirectActivity_MembersInjector implements MembersInjector<TrainingDirectActivity> {
  /**
   * Kept for reuse; a new get call is made for each activity injected.
   */
  private final Provider<TrainingViewModel> trainingViewModelProvider;

  public TrainingDirectActivity_MembersInjector(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<TrainingDirectActivity> create(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    return new TrainingDirectActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingDirectActivity instance) {
    // Provider lookup first, then the static setter does the actual write.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  /**
   * Assigns the field directly; the activity must expose it at package level for this to compile.
   */
  public static void injectTrainingViewModel(TrainingDirectActivity instance,
      TrainingViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
