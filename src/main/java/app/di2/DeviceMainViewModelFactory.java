/*
 * Builds DeviceMainViewModel instances by delegating to ViewModelModule. get() looks up a Fragment
 * and a FragmentActivity through its providers, passes them to the module and refuses null. No
 * instance is cached in the factory, so reuse, if any, comes from the module or the providers.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceMainViewModelFactory implements Factory<DeviceMainViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public DeviceMainViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Fragment lookup happens before FragmentActivity lookup; a throwing provider prevents the
   * module from being called.
   */
  @Override
  public DeviceMainViewModel get() {
    return provideDeviceMainViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static form of the same call for callers that already hold the arguments; a null from the
   * module becomes a NullPointerException with the quoted message.
   */
  public static DeviceMainViewModel provideDeviceMainViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideDeviceMainViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
