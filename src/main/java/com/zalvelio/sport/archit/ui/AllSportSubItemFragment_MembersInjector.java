package com.zalvelio.sport.archit.ui;

import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.MembersInjector;

public final class AllSportSubItemFragment_MembersInjector implements MembersInjector<AllSportSubItemFragment> {
  /**
   * Writes the field directly, so viewModel in AllSportSubItemFragment must stay non-private.
   */
  public static void injectViewModel(AllSportSubItemFragment instance,
      SubAllSportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
