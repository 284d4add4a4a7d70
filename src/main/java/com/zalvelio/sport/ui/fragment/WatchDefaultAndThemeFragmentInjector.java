/*
 * Sets the viewModel field of a WatchDefaultAndThemeFragment to the given CommonViewModel through
 * static injectViewModel, replacing any earlier value; any call to injectMembers throws
 * UnsupportedOperationException.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.MembersInjector;

public final class WatchDefaultAndThemeFragmentInjector implements MembersInjector<WatchDefaultAndThemeFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(WatchDefaultAndThemeFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(WatchDefaultAndThemeFragment instance,
      CommonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
