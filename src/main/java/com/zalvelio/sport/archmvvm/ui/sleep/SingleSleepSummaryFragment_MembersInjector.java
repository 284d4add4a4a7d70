/*
 * Gives a SingleSleepSummaryFragment its SleepViewModel by asking the provider for one instance in
 * injectMembers and assigning it through the static injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.sleep;

import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleSleepSummaryFragment_MembersInjector implements MembersInjector<SingleSleepSummaryFragment> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SingleSleepSummaryFragment_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SingleSleepSummaryFragment> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SingleSleepSummaryFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SingleSleepSummaryFragment instance) {
    // get() runs once per injectMembers call; the provider alone decides whether repeated calls
    // share one SleepViewModel.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SingleSleepSummaryFragment instance,
      SleepViewModel viewModel) {
    // Plain assignment with no null check, so a null viewModel is stored as is.
    instance.viewModel = viewModel;
  }
}
