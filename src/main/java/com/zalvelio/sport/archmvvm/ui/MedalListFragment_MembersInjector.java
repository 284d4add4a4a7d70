/*
 * Dagger members injector that fills MedalListFragment's viewModel field from a MedalViewModel
 * provider. The create factory only wraps the provider, and each injectMembers call asks the
 * provider for an instance and assigns it with the static helper.
 */
package com.zalvelio.sport.archmvvm.ui;

import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedalListFragment_MembersInjector implements MembersInjector<MedalListFragment> {
  private final Provider<MedalViewModel> viewModelProvider;

  public MedalListFragment_MembersInjector(Provider<MedalViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MedalListFragment> create(
      Provider<MedalViewModel> viewModelProvider) {
    return new MedalListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MedalListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MedalListFragment instance, MedalViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
