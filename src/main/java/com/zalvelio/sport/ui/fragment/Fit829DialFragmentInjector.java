/*
 * Writes a Fit829DialViewModel into the viewModel field of a Fit829DialPickFragment through static
 * injectViewModel; calling the instance method injectMembers always ends in an
 * UnsupportedOperationException.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.Fit829DialViewModel;

import dagger.MembersInjector;

public final class Fit829DialFragmentInjector implements MembersInjector<Fit829DialPickFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(Fit829DialPickFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(Fit829DialPickFragment instance, Fit829DialViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
