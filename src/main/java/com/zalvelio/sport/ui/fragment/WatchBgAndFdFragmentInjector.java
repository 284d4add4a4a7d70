/*
 * Sets the viewModel field of a WatchBgAndFdFragment to the given CommonViewModel through static
 * injectViewModel; any call to injectMembers throws UnsupportedOperationException.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.MembersInjector;

public final class WatchBgAndFdFragmentInjector implements MembersInjector<WatchBgAndFdFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(WatchBgAndFdFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(WatchBgAndFdFragment instance, CommonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
