/*
 * Creates a WarmupViewModel for a Dagger component. get() pulls a Fragment and FragmentActivity
 * from its providers and passes both, with the ViewModelModule, to the static method, which
 * returns the module's view model or throws on null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.warmup.WarmupViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for WarmupViewModel from ViewModelModule.provideWarmupViewModel; a null result throws NullPointerException. */
public final class WarmupViewModelFactory implements Factory<WarmupViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Stores references without null checks; a null module fails only in get().
   */
  public WarmupViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public WarmupViewModel get() {
    // Nothing is cached, so each call reaches the providers and the module again.
    return provideWarmupViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static WarmupViewModel provideWarmupViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideWarmupViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
