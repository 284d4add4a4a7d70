/*
 * Dagger members injector that takes a SubAllSportDataViewModel from its provider and writes it
 * into the fragment's package-visible viewModel field. A new value is fetched from the provider on
 * each injectMembers call.
 */
package com.zalvelio.sport.archit.ui;

import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllSportSubItemFragment_MembersInjector implements MembersInjector<AllSportSubItemFragment> {
  private final Provider<SubAllSportDataViewModel> viewModelProvider;

  public AllSportSubItemFragment_MembersInjector(Provider<SubAllSportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(AllSportSubItemFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static so callers can set the field directly without a provider. It performs a plain
   * assignment with no checks.
   */
  public static void injectViewModel(AllSportSubItemFragment instance,
      SubAllSportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
