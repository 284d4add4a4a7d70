/*
 * Injects a TrainingViewModel into a TrainingDetailActivity through Dagger's MembersInjector, for
 * activities the framework constructs itself and which therefore need their fields set afterwards.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingDetailActivity_MembersInjector implements MembersInjector<TrainingDetailActivity> {
  /**
   * Queried on every injectMembers call; the injector holds no view model itself.
   */
  private final Provider<TrainingViewModel> trainingViewModelProvider;

  public TrainingDetailActivity_MembersInjector(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<TrainingDetailActivity> create(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    return new TrainingDetailActivity_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(TrainingDetailActivity instance) {
    // Gets a view model from the provider and passes it to the static setter.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  /**
   * Static so callers holding a view model can set it without a provider; needs a non-private
   * field.
   */
  public static void injectTrainingViewModel(TrainingDetailActivity instance,
      TrainingViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
