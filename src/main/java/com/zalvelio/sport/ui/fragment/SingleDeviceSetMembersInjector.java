/*
 * Puts a SingleDeviceSetViewModel into a DeviceCountDownSettingFragment's viewModel field via the
 * static injectViewModel, overwriting what was there; injectMembers only throws
 * UnsupportedOperationException when called.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.MembersInjector;

public final class SingleDeviceSetMembersInjector implements MembersInjector<DeviceCountDownSettingFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(DeviceCountDownSettingFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(DeviceCountDownSettingFragment instance, SingleDeviceSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
