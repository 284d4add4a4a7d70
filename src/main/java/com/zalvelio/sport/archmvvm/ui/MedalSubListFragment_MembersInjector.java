/*
 * Dagger members injector for MedalSubListFragment, built the same way as the list fragment's
 * injector. It takes a MedalViewModel from the provider on each injectMembers call, so whether
 * pages share one view model depends on the provider's scope.
 */
package com.zalvelio.sport.archmvvm.ui;

import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedalSubListFragment_MembersInjector implements MembersInjector<MedalSubListFragment> {
  private final Provider<MedalViewModel> viewModelProvider;

  public MedalSubListFragment_MembersInjector(Provider<MedalViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MedalSubListFragment> create(
      Provider<MedalViewModel> viewModelProvider) {
    return new MedalSubListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MedalSubListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MedalSubListFragment instance, MedalViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
