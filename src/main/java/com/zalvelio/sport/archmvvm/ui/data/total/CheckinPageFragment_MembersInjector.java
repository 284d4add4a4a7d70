/*
 * Fills a CheckinPageFragment's viewModel field from a Provider of SportDataViewModel. The
 * provider is stored at construction, and each injectMembers call fetches one value and writes it
 * through injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckinPageFragment_MembersInjector implements MembersInjector<CheckinPageFragment> {
  private final Provider<SportDataViewModel> viewModelProvider;

  public CheckinPageFragment_MembersInjector(Provider<SportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CheckinPageFragment> create(
      Provider<SportDataViewModel> viewModelProvider) {
    return new CheckinPageFragment_MembersInjector(viewModelProvider);
  }

  /**
   * Writes the field directly, so viewModel in the fragment must stay non-private and visible in
   * this package.
   */
  public static void injectViewModel(CheckinPageFragment instance, SportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(CheckinPageFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }
}
