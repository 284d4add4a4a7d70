/*
 * Sets the viewModel field of a SportMenuDelFragment to the given DeviceMainViewModel through
 * static injectViewModel; injectMembers cannot be used, since every call throws
 * UnsupportedOperationException.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel;

import dagger.MembersInjector;

public final class SportMenuDelFragmentInjector implements MembersInjector<SportMenuDelFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(SportMenuDelFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(SportMenuDelFragment instance,
      DeviceMainViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
