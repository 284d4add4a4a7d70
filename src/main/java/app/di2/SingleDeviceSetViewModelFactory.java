/*
 * Creates SingleDeviceSetViewModel instances through DeviceViewModelModule, the same module that
 * backs DeviceSetViewModelFactory. Each get() asks the providers for a Fragment and a
 * FragmentActivity, sends both to the module and rejects null. Nothing is cached, so every call is
 * answered by the module.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleDeviceSetViewModelFactory implements Factory<SingleDeviceSetViewModel> {
  private final DeviceViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SingleDeviceSetViewModelFactory(DeviceViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Arguments are resolved in order, Fragment then FragmentActivity; an exception from either
   * provider stops the call before the module is reached.
   */
  @Override
  public SingleDeviceSetViewModel get() {
    return provideSingleDeviceSetViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * The null check makes a missing view model fail here with a NullPointerException and the quoted
   * text rather than at the consumer.
   */
  public static SingleDeviceSetViewModel provideSingleDeviceSetViewModel(DeviceViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSingleDeviceSetViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
