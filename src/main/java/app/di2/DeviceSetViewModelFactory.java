/*
 * Supplies DeviceSetViewModel values through DeviceViewModelModule rather than the general view
 * model module. Each get() resolves a Fragment and a FragmentActivity from the providers, forwards
 * them and accepts only non-null results. The factory stores no view model, so every call returns
 * whatever the module produces at that moment.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceSetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSetViewModelFactory implements Factory<DeviceSetViewModel> {
  private final DeviceViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public DeviceSetViewModelFactory(DeviceViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Arguments are resolved left to right, Fragment first; if either provider fails, the module is
   * not invoked.
   */
  @Override
  public DeviceSetViewModel get() {
    return provideDeviceSetViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Raises NullPointerException with the quoted message when DeviceViewModelModule returns null;
   * otherwise returns the module's value unchanged.
   */
  public static DeviceSetViewModel provideDeviceSetViewModel(DeviceViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideDeviceSetViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
