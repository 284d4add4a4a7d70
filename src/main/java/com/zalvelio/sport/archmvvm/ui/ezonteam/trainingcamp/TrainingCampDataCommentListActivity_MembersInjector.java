/*
 * Wires a SportDataAboutViewModel, not a training camp view model, into the comment list activity:
 * the held Provider is queried on each injectMembers call, and injectViewModel assigns the value.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampDataCommentListActivity_MembersInjector implements MembersInjector<TrainingCampDataCommentListActivity> {
  private final Provider<SportDataAboutViewModel> viewModelProvider;

  public TrainingCampDataCommentListActivity_MembersInjector(
      Provider<SportDataAboutViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampDataCommentListActivity> create(
      Provider<SportDataAboutViewModel> viewModelProvider) {
    return new TrainingCampDataCommentListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampDataCommentListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TrainingCampDataCommentListActivity instance,
      SportDataAboutViewModel viewModel) {
    // Overwrites any value already in the field, so calling injectMembers twice leaves the second
    // provided instance in place.
    instance.viewModel = viewModel;
  }
}
