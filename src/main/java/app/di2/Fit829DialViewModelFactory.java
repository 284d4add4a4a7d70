/*
 * Creates Fit829DialViewModel instances via ViewModelModule. On each get() the stored providers
 * yield a Fragment and a FragmentActivity, which are handed to the module's provide method, and a
 * null result is rejected. Nothing is kept between calls, so each request goes back to the module.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.Fit829DialViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Fit829DialViewModelFactory implements Factory<Fit829DialViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public Fit829DialViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * FragmentActivity is requested only after the Fragment provider returns; an exception from
   * either one stops the call before the module runs.
   */
  @Override
  public Fit829DialViewModel get() {
    return provideFit829DialViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Callable without a factory instance; a null return from the module is converted into a
   * NullPointerException carrying the quoted text.
   */
  public static Fit829DialViewModel provideFit829DialViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideFit829DialViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
