/*
 * Sets the viewModel field of a SleepSummaryActivity: injectMembers obtains a SleepViewModel from
 * the provider and delegates the assignment to injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.sleep;

import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepSummaryActivity_MembersInjector implements MembersInjector<SleepSummaryActivity> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SleepSummaryActivity_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SleepSummaryActivity> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SleepSummaryActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SleepSummaryActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SleepSummaryActivity instance, SleepViewModel viewModel) {
    // Writes the field directly, so it must be reachable from this package; any earlier value is
    // overwritten.
    instance.viewModel = viewModel;
  }
}
