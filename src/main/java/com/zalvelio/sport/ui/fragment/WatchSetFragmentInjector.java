/*
 * Sets the viewModel field of a WatchSetFragment to the given CommonViewModel through static
 * injectViewModel; any call to injectMembers throws UnsupportedOperationException.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.MembersInjector;

public final class WatchSetFragmentInjector implements MembersInjector<WatchSetFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(WatchSetFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(WatchSetFragment instance, CommonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
