/*
 * Injects a TrainingRecommendViewModel into the viewModel field of a TrainingRecommendListActivity
 * through Dagger's MembersInjector, so the activity is filled after the framework builds it.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import com.zalvelio.sport.archmvvm.viewmodel.TrainingRecommendViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingRecommendListActivity_MembersInjector implements MembersInjector<TrainingRecommendListActivity> {
  /**
   * Queried once per injectMembers call rather than cached as a view model.
   */
  private final Provider<TrainingRecommendViewModel> viewModelProvider;

  public TrainingRecommendListActivity_MembersInjector(
      Provider<TrainingRecommendViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingRecommendListActivity> create(
      Provider<TrainingRecommendViewModel> viewModelProvider) {
    return new TrainingRecommendListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingRecommendListActivity instance) {
    // Gets a view model from the provider and passes it to the static setter.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Direct field write, so the activity's viewModel must stay package-visible; static for callers
   * that already hold a view model.
   */
  public static void injectViewModel(TrainingRecommendListActivity instance,
      TrainingRecommendViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
