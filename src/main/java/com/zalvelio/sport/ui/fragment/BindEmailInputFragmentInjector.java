/*
 * Stores a given AccountViewModel in the accountViewModel field of a BindEmailInputFragment
 * through the static injectViewModel, replacing any earlier value; the interface method
 * injectMembers always throws UnsupportedOperationException instead.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;

import dagger.MembersInjector;

public final class BindEmailInputFragmentInjector implements MembersInjector<BindEmailInputFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(BindEmailInputFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(BindEmailInputFragment instance,
      AccountViewModel accountViewModel) {
    instance.accountViewModel = accountViewModel;
  }
}
