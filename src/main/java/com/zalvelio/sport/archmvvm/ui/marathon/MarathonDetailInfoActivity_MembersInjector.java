/*
 * Sets MarathonDetailInfoActivity's marathonRaceViewModel field. The MarathonRaceViewModel
 * provider passed to the constructor or create is kept, and injectMembers pulls one instance per
 * call and assigns it through the static injectMarathonRaceViewModel, which does nothing beyond
 * the assignment.
 */
package com.zalvelio.sport.archmvvm.ui.marathon;

import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonDetailInfoActivity_MembersInjector implements MembersInjector<MarathonDetailInfoActivity> {
  private final Provider<MarathonRaceViewModel> marathonRaceViewModelProvider;

  public MarathonDetailInfoActivity_MembersInjector(
      Provider<MarathonRaceViewModel> marathonRaceViewModelProvider) {
    this.marathonRaceViewModelProvider = marathonRaceViewModelProvider;
  }

  public static MembersInjector<MarathonDetailInfoActivity> create(
      Provider<MarathonRaceViewModel> marathonRaceViewModelProvider) {
    return new MarathonDetailInfoActivity_MembersInjector(marathonRaceViewModelProvider);
  }

  @Override
  public void injectMembers(MarathonDetailInfoActivity instance) {
    // The field being set is marathonRaceViewModel, not viewModel as in the other marathon
    // screens; the provider is queried once for each injected activity.
    injectMarathonRaceViewModel(instance, marathonRaceViewModelProvider.get());
  }

  public static void injectMarathonRaceViewModel(MarathonDetailInfoActivity instance,
      MarathonRaceViewModel marathonRaceViewModel) {
    instance.marathonRaceViewModel = marathonRaceViewModel;
  }
}
