/*
 * Supplies a CustomDeviceDialStyleActivity with its DeviceDialViewModel. The instance made by
 * create keeps the provider, and each injectMembers call asks it for a view model and stores the
 * result through the static injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceDialViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomDeviceDialStyleActivity_MembersInjector implements MembersInjector<CustomDeviceDialStyleActivity> {
  private final Provider<DeviceDialViewModel> viewModelProvider;

  public CustomDeviceDialStyleActivity_MembersInjector(
      Provider<DeviceDialViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CustomDeviceDialStyleActivity> create(
      Provider<DeviceDialViewModel> viewModelProvider) {
    return new CustomDeviceDialStyleActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CustomDeviceDialStyleActivity instance) {
    // The provider is asked anew on each call, so its binding decides whether activities get the
    // same view model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CustomDeviceDialStyleActivity instance,
      DeviceDialViewModel viewModel) {
    // Writes the field directly, so viewModel in the activity must stay non-private for this
    // package to reach it.
    instance.viewModel = viewModel;
  }
}
