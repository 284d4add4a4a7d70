package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.MembersInjector;

public final class SingleDeviceSetMembersInjector implements MembersInjector<CountDownSettingFragment2> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(CountDownSettingFragment2 instance) {
    // Any caller that goes through the MembersInjector interface gets this exception every time.
    throw new UnsupportedOperationException();
  }

  /**
   * Assigns as given, with no null check, and replaces any earlier view model.
   */
  public static void injectViewModel(CountDownSettingFragment2 instance, SingleDeviceSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
