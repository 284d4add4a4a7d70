/*
 * Produces a SingleDeviceSetViewModel from ViewModelModule. The factory holds the module and two
 * providers; get() resolves the current Fragment and FragmentActivity, and the static method
 * passes them to the module and throws if it returns null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for SingleDeviceSetViewModel from ViewModelModule.provideSingleDeviceSetViewModel; a null result throws NullPointerException. */
public final class ViewModelModule_ProvideSingleDeviceSetViewModelFactory implements Factory<SingleDeviceSetViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * Resolved lazily in get(), so building the factory does not need an activity yet.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public ViewModelModule_ProvideSingleDeviceSetViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public SingleDeviceSetViewModel get() {
    return provideSingleDeviceSetViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Callers already holding a fragment and activity can use this directly, bypassing the
   * providers; the arguments reach the module unchecked.
   */
  public static SingleDeviceSetViewModel provideSingleDeviceSetViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSingleDeviceSetViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
