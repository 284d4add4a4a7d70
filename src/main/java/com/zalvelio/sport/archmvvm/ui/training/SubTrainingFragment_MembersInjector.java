/*
 * Supplies a SubTrainingFragment's trainingViewModel from a provider via Dagger's MembersInjector
 * interface, so the fragment is filled after the framework creates it.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubTrainingFragment_MembersInjector implements MembersInjector<SubTrainingFragment> {
  /**
   * Held for the injector's lifetime and queried once per injectMembers call.
   */
  private final Provider<TrainingViewModel> trainingViewModelProvider;

  public SubTrainingFragment_MembersInjector(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
  }

  public static MembersInjector<SubTrainingFragment> create(
      Provider<TrainingViewModel> trainingViewModelProvider) {
    return new SubTrainingFragment_MembersInjector(trainingViewModelProvider);
  }

  @Override
  public void injectMembers(SubTrainingFragment instance) {
    // A fresh provider lookup per injection, handed to the static setter below.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
  }

  /**
   * Plain field assignment, so the fragment's field must stay visible to this package.
   */
  public static void injectTrainingViewModel(SubTrainingFragment instance,
      TrainingViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }
}
