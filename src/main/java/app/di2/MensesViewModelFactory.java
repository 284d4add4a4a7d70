/*
 * Supplies MensesViewModel objects via ViewModelModule. On each get() the factory takes a Fragment
 * and a FragmentActivity from its providers, passes them to the module and throws rather than
 * returning null. No value is kept, so every call reaches the module again.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MensesViewModelFactory implements Factory<MensesViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MensesViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Provider calls happen left to right, Fragment first; a failure in either one means the module
   * does not run.
   */
  @Override
  public MensesViewModel get() {
    return provideMensesViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Turns a null module result into a NullPointerException with the quoted text; any non-null
   * value is returned as is.
   */
  public static MensesViewModel provideMensesViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMensesViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
