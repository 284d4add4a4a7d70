/*
 * Fills the trainingViewModel field of an AllTrainingActivity from a TrainingViewModel provider,
 * as a Dagger MembersInjector, so a component can inject an activity it did not construct.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllTrainingActivity_MembersInjector implements MembersInjector<AllTrainingActivity> {
  private final Provider<TrainingViewModel> trainingViewModelProvider;

  public AllTrainingActivity_MembersInjector(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<AllTrainingActivity> create(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    return new AllTrainingActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(AllTrainingActivity instance) {
    // Asks the provider for a view model on each call, then delegates to the static setter.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  /**
   * Writes the field directly, so that field must not be private; being static, it also lets
   * callers inject a view model they already hold.
   */
  public static void injectTrainingViewModel(AllTrainingActivity instance,
      TrainingViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
