/*
 * Supplies RaceFragment's subViewModel field: injectMembers pulls one FindSubViewModel from the
 * stored provider and passes it to the static setter, which assigns the field.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub;

import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RaceFragment_MembersInjector implements MembersInjector<RaceFragment> {
  private final Provider<FindSubViewModel> subViewModelProvider;

  public RaceFragment_MembersInjector(Provider<FindSubViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<RaceFragment> create(
      Provider<FindSubViewModel> subViewModelProvider) {
    return new RaceFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(RaceFragment instance) {
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  /**
   * The field is written directly, so it must not be private; RaceFragment is used without an
   * import, so it lives in this same package.
   */
  public static void injectSubViewModel(RaceFragment instance, FindSubViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
