/*
 * Sets the subViewModel field of an AllSportDataFragment from a provider of
 * SubAllSportDataViewModel. The constructor or create keeps the provider, and each injectMembers
 * call pulls one instance and hands it to the static injectSubViewModel, which does the
 * assignment.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllSportDataFragment_MembersInjector implements MembersInjector<AllSportDataFragment> {
  private final Provider<SubAllSportDataViewModel> subViewModelProvider;

  public AllSportDataFragment_MembersInjector(
      Provider<SubAllSportDataViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<AllSportDataFragment> create(
      Provider<SubAllSportDataViewModel> subViewModelProvider) {
    return new AllSportDataFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(AllSportDataFragment instance) {
    // One get per injection, so reinjecting the same fragment replaces its subViewModel with
    // whatever the provider returns next.
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  public static void injectSubViewModel(AllSportDataFragment instance,
      SubAllSportDataViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
