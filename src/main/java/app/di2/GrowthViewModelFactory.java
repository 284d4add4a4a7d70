/*
 * Supplies GrowthViewModel objects by delegating to ViewModelModule. get() obtains a Fragment and
 * a FragmentActivity from its providers, passes both to the module and throws instead of returning
 * null. The factory caches nothing, so every call reaches the module again.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.GrowthViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GrowthViewModelFactory implements Factory<GrowthViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public GrowthViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Provider calls run in argument order, Fragment first, and a failure in either one keeps the
   * module from being called.
   */
  @Override
  public GrowthViewModel get() {
    return provideGrowthViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static helper for already-resolved arguments; a null from the module surfaces as a
   * NullPointerException with the quoted text.
   */
  public static GrowthViewModel provideGrowthViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideGrowthViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
