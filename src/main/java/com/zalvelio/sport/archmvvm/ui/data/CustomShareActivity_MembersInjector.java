/*
 * Dagger members injector that fills CustomShareActivity's viewModel field from a provider; a new
 * provider value is fetched on each injectMembers call, and injectViewModel lets the same
 * assignment run without a provider.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomShareActivity_MembersInjector implements MembersInjector<CustomShareActivity> {
  private final Provider<SportDataViewModel> viewModelProvider;

  public CustomShareActivity_MembersInjector(Provider<SportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CustomShareActivity> create(
      Provider<SportDataViewModel> viewModelProvider) {
    return new CustomShareActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CustomShareActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CustomShareActivity instance, SportDataViewModel viewModel) {
    // Writes the field directly, so the field must be visible to this package.
    instance.viewModel = viewModel;
  }
}
