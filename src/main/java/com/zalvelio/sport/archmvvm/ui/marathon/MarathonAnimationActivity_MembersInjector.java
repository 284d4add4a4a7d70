/*
 * Assigns MarathonAnimationActivity's viewModel field from a stored MarathonRaceViewModel
 * provider. injectMembers takes one instance per call and hands it to the static injectViewModel,
 * which can also be called directly to set the field without a provider.
 */
package com.zalvelio.sport.archmvvm.ui.marathon;

import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonAnimationActivity_MembersInjector implements MembersInjector<MarathonAnimationActivity> {
  private final Provider<MarathonRaceViewModel> viewModelProvider;

  public MarathonAnimationActivity_MembersInjector(Provider<MarathonRaceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MarathonAnimationActivity> create(
      Provider<MarathonRaceViewModel> viewModelProvider) {
    return new MarathonAnimationActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MarathonAnimationActivity instance) {
    // Each injected activity triggers its own get() on the provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MarathonAnimationActivity instance,
      MarathonRaceViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
