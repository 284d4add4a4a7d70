/*
 * Creates a MensesViewModel whenever a Dagger component calls get(). The two providers supply the
 * current Fragment and FragmentActivity, the static method forwards them to MainViewModelModule,
 * and a null from the module becomes an exception before anything is returned.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for MensesViewModel from MainViewModelModule.provideMensesViewModel; a null result throws NullPointerException. */
public final class MainViewModelModule_ProvideMensesViewModelFactory implements Factory<MensesViewModel> {
  private final MainViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Stores the module and providers without null checks, so a null argument surfaces as a
   * NullPointerException only on the first get().
   */
  public MainViewModelModule_ProvideMensesViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public MensesViewModel get() {
    // Nothing is cached; a second get() calls both providers and the module again.
    return provideMensesViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static MensesViewModel provideMensesViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMensesViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
