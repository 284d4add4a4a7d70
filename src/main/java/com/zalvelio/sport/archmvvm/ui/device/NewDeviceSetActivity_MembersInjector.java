/*
 * Dagger members injector for NewDeviceSetActivity. The provider is stored once, through the
 * constructor or the static create factory, and each injectMembers call obtains a
 * DeviceSetViewModel from it and assigns it to the activity's package-visible viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceSetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewDeviceSetActivity_MembersInjector implements MembersInjector<NewDeviceSetActivity> {
  private final Provider<DeviceSetViewModel> viewModelProvider;

  public NewDeviceSetActivity_MembersInjector(Provider<DeviceSetViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NewDeviceSetActivity> create(
      Provider<DeviceSetViewModel> viewModelProvider) {
    return new NewDeviceSetActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NewDeviceSetActivity instance) {
    // Whether repeated calls receive the same instance depends on how the provider is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(NewDeviceSetActivity instance, DeviceSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
