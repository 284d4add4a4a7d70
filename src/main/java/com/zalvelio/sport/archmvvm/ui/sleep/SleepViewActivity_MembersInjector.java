/*
 * Wires a SleepViewModel into a SleepViewActivity: injectMembers fetches one from the provider and
 * passes it to injectViewModel, which stores it in the activity's viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.sleep;

import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepViewActivity_MembersInjector implements MembersInjector<SleepViewActivity> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SleepViewActivity_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SleepViewActivity> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SleepViewActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SleepViewActivity instance) {
    // The provider is only consulted here, not in the constructor, so nothing is requested from it
    // until injectMembers runs.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SleepViewActivity instance, SleepViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
