/*
 * Supplies RecommendTrainingCampDirectActivity with the same view model type as
 * RecommendTrainingCampActivity gets. The value comes from one Provider per injectMembers call and
 * is written by the static injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTrainingCampDirectActivity_MembersInjector implements MembersInjector<RecommendTrainingCampDirectActivity> {
  private final Provider<EzonTeamTrainingCampViewModel> viewModelProvider;

  public RecommendTrainingCampDirectActivity_MembersInjector(
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RecommendTrainingCampDirectActivity> create(
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    return new RecommendTrainingCampDirectActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RecommendTrainingCampDirectActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * This can be called without an injector instance, for example to put a test double into the
   * field. It writes the value unchecked, null included.
   */
  public static void injectViewModel(RecommendTrainingCampDirectActivity instance,
      EzonTeamTrainingCampViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
