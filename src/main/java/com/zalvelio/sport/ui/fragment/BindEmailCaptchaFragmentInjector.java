/*
 * Stores a given AccountViewModel in the accountViewModel field of a BindEmailCaptchaFragment
 * through the static injectViewModel, replacing any earlier value; the interface method
 * injectMembers always throws UnsupportedOperationException instead.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;

import dagger.MembersInjector;

public final class BindEmailCaptchaFragmentInjector implements MembersInjector<BindEmailCaptchaFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(BindEmailCaptchaFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(BindEmailCaptchaFragment instance,
      AccountViewModel accountViewModel) {
    instance.accountViewModel = accountViewModel;
  }
}
