package com.zalvelio.sport.archmvvm.ui.sport;

import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's viewModel from a provider.
 */
public final class SportDataFragment_MembersInjector implements MembersInjector<SportDataFragment> {
  private final Provider<SportViewModel> viewModelProvider;

  public SportDataFragment_MembersInjector(Provider<SportViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportDataFragment> create(
      Provider<SportViewModel> viewModelProvider) {
    return new SportDataFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportDataFragment instance) {
    // A value is fetched from the provider on every injection.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * This writes the field directly, so viewModel must not be private.
   */
  public static void injectViewModel(SportDataFragment instance, SportViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
