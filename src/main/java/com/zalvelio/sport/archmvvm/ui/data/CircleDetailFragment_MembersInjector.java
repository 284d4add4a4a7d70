/*
 * Dagger members injector for CircleDetailFragment. It holds a provider of SportDataViewModel, and
 * injectMembers asks that provider for an instance and stores it in the fragment's viewModel field
 * through injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleDetailFragment_MembersInjector implements MembersInjector<CircleDetailFragment> {
  private final Provider<SportDataViewModel> viewModelProvider;

  public CircleDetailFragment_MembersInjector(Provider<SportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CircleDetailFragment> create(
      Provider<SportDataViewModel> viewModelProvider) {
    return new CircleDetailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CircleDetailFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the package-visible field directly, so that field has to stay non-private for this
   * assignment to compile.
   */
  public static void injectViewModel(CircleDetailFragment instance, SportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
