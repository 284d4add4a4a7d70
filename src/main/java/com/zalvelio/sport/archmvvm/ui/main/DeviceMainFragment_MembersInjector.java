/*
 * Fills a DeviceMainFragment's two view-model fields through Dagger's MembersInjector. Each
 * injectMembers call fetches one value from each stored provider, the main view model first and
 * then the device view model. It passes each value to the matching static setter, which assigns
 * the field directly.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceMainFragment_MembersInjector implements MembersInjector<DeviceMainFragment> {
  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<DeviceMainViewModel> deviceMainViewModelProvider;

  /**
   * Providers are kept rather than their values, so nothing is requested until injectMembers runs.
   */
  public DeviceMainFragment_MembersInjector(Provider<MainViewModel> mainViewModelProvider,
      Provider<DeviceMainViewModel> deviceMainViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
    this.deviceMainViewModelProvider = deviceMainViewModelProvider;
  }

  public static MembersInjector<DeviceMainFragment> create(
      Provider<MainViewModel> mainViewModelProvider,
      Provider<DeviceMainViewModel> deviceMainViewModelProvider) {
    return new DeviceMainFragment_MembersInjector(mainViewModelProvider, deviceMainViewModelProvider);
  }

  @Override
  public void injectMembers(DeviceMainFragment instance) {
    // If this provider throws, the call stops here and deviceMainViewModel is left unset.
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectDeviceMainViewModel(instance, deviceMainViewModelProvider.get());
  }

  public static void injectMainViewModel(DeviceMainFragment instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  public static void injectDeviceMainViewModel(DeviceMainFragment instance,
      DeviceMainViewModel deviceMainViewModel) {
    instance.deviceMainViewModel = deviceMainViewModel;
  }
}
