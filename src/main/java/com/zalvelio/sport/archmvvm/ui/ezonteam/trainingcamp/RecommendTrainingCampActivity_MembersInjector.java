/*
 * Gives RecommendTrainingCampActivity its view model: the constructor or create keeps a Provider,
 * and each injectMembers call takes one value from it and passes it to injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTrainingCampActivity_MembersInjector implements MembersInjector<RecommendTrainingCampActivity> {
  private final Provider<EzonTeamTrainingCampViewModel> viewModelProvider;

  public RecommendTrainingCampActivity_MembersInjector(
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Does the same as the constructor; it only wraps it in a static factory.
   */
  public static MembersInjector<RecommendTrainingCampActivity> create(
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    return new RecommendTrainingCampActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RecommendTrainingCampActivity instance) {
    // get() runs before the instance is touched, so a provider that throws leaves the activity's
    // field unchanged.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RecommendTrainingCampActivity instance,
      EzonTeamTrainingCampViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
