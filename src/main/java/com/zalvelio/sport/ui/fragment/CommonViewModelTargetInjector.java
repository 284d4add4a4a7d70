/*
 * Writes a CommonViewModel into the viewModel field of a BestScoreFragment through static
 * injectViewModel; calling the instance method injectMembers always ends in an
 * UnsupportedOperationException.
 */
package com.zalvelio.sport.ui.fragment;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.MembersInjector;

public final class CommonViewModelTargetInjector implements MembersInjector<BestScoreFragment> {
  // Members are injected through injectViewModel only.
  @Override
  public void injectMembers(BestScoreFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectViewModel(BestScoreFragment instance, CommonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
