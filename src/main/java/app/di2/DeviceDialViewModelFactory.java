/*
 * Wraps one module method as a Provider: get pulls a fragment and an activity from the two
 * injected providers and passes both, in that order, to the static provide method, which calls the
 * module and checks its result.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.DeviceDialViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for DeviceDialViewModel from DeviceViewModelModule.provideDeviceDialViewModel; a null result throws NullPointerException. */
public final class DeviceDialViewModelFactory implements Factory<DeviceDialViewModel> {
  private final DeviceViewModelModule module;
  /**
   * Read again on each get call, so every provision sees whatever fragment the provider supplies
   * at that moment; nothing is cached here.
   */
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public DeviceDialViewModelFactory(DeviceViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public DeviceDialViewModel get() {
    return provideDeviceDialViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static so a component can call it directly with values it already holds, skipping the
   * providers.
   */
  public static DeviceDialViewModel provideDeviceDialViewModel(DeviceViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideDeviceDialViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
