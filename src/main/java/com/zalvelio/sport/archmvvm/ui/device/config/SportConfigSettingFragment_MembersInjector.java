/*
 * Injects a SingleDeviceSetViewModel into a SportConfigSettingFragment. create wraps a provider,
 * and injectMembers takes one view model from it per call and passes it to the static
 * injectViewModel, which assigns the fragment's viewModel field directly.
 */
package com.zalvelio.sport.archmvvm.ui.device.config;

import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportConfigSettingFragment_MembersInjector implements MembersInjector<SportConfigSettingFragment> {
  private final Provider<SingleDeviceSetViewModel> viewModelProvider;

  public SportConfigSettingFragment_MembersInjector(Provider<SingleDeviceSetViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportConfigSettingFragment> create(Provider<SingleDeviceSetViewModel> viewModelProvider) {
    return new SportConfigSettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportConfigSettingFragment instance) {
    // Calls the provider on every injection, so whether fragments share a view model depends on
    // how the provider is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportConfigSettingFragment instance,
      SingleDeviceSetViewModel viewModel) {
    // Direct assignment requires viewModel to be non-private, reachable from this same package.
    instance.viewModel = viewModel;
  }
}
