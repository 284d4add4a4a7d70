/*
 * Dagger members injector for DetailFragment that assigns the viewModel field from a provider,
 * asking the provider for a value on each injectMembers call.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  private final Provider<SportDataViewModel> viewModelProvider;

  public DetailFragment_MembersInjector(Provider<SportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DetailFragment> create(
      Provider<SportDataViewModel> viewModelProvider) {
    return new DetailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static so a component can set the field with a value it already holds; the field must be
   * visible to this package.
   */
  public static void injectViewModel(DetailFragment instance, SportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
