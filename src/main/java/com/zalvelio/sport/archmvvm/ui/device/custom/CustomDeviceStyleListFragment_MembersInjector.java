/*
 * Fills a CustomDeviceStyleListFragment's viewModel field with a DeviceDialViewModel. create
 * stores the provider in a new injector, and injectMembers fetches a view model from it and
 * forwards it to the static injectViewModel for a direct field write.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceDialViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomDeviceStyleListFragment_MembersInjector implements MembersInjector<CustomDeviceStyleListFragment> {
  private final Provider<DeviceDialViewModel> viewModelProvider;

  public CustomDeviceStyleListFragment_MembersInjector(
      Provider<DeviceDialViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CustomDeviceStyleListFragment> create(
      Provider<DeviceDialViewModel> viewModelProvider) {
    return new CustomDeviceStyleListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CustomDeviceStyleListFragment instance) {
    // Fetches from the provider on each injection; sharing one view model across fragments depends
    // on how that provider is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CustomDeviceStyleListFragment instance,
      DeviceDialViewModel viewModel) {
    // The fragment's viewModel field must be non-private for this same-package assignment to
    // compile.
    instance.viewModel = viewModel;
  }
}
