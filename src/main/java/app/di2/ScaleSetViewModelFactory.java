/*
 * Supplies a ScaleSetViewModel from ViewModelModule. get() fetches a Fragment and a
 * FragmentActivity from its providers and passes them, with the module, to the static method,
 * which returns the module's result or throws when that result is null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.ScaleSetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for ScaleSetViewModel from ViewModelModule.provideScaleSetViewModel; a null result throws NullPointerException. */
public final class ScaleSetViewModelFactory implements Factory<ScaleSetViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * References are kept as given, unchecked.
   */
  public ScaleSetViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public ScaleSetViewModel get() {
    // No caching: each call reaches both providers and the module again, so repeated get() calls
    // may yield different instances.
    return provideScaleSetViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static ScaleSetViewModel provideScaleSetViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideScaleSetViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
