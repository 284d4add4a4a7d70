/*
 * Builds MaraPostAnimGPSLocationViewModel instances by routing to MaraViewModelModule. On every
 * get() the factory takes a Fragment and then a FragmentActivity from its providers, passes them
 * to the module and rejects null. It holds only the module and the two providers, so each call
 * produces whatever the module returns at that time.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostAnimGPSLocationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MaraPostAnimGPSLocationViewModelFactory implements Factory<MaraPostAnimGPSLocationViewModel> {
  private final MaraViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MaraPostAnimGPSLocationViewModelFactory(MaraViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Both providers are queried on each call, left to right; an exception from either one means the
   * module is not invoked.
   */
  @Override
  public MaraPostAnimGPSLocationViewModel get() {
    return provideMaraPostAnimGPSLocationViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Available statically for callers that already hold a Fragment and an activity; a null from
   * MaraViewModelModule turns into a NullPointerException with the quoted text.
   */
  public static MaraPostAnimGPSLocationViewModel provideMaraPostAnimGPSLocationViewModel(MaraViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostAnimGPSLocationViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
