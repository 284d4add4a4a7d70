/*
 * Assigns the given SingleDeviceSetViewModel to an AlarmListFragment's viewModel field through the
 * static injectViewModel method, while injectMembers throws UnsupportedOperationException whenever
 * it is called.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.MembersInjector;

public final class AlarmListFragmentInjector implements MembersInjector<AlarmListFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(AlarmListFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(AlarmListFragment instance, SingleDeviceSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
