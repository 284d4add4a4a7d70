/*
 * Produces a SportViewModel from SportModule. Each get() pulls the current Fragment and
 * FragmentActivity from the providers, and the static method asks the module for the view model
 * and throws instead of returning null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for SportViewModel from SportModule.provideSportViewModel; a null result throws NullPointerException. */
public final class SportViewModelFactory implements Factory<SportViewModel> {
  /**
   * The module instance whose provideSportViewModel does the actual construction; this factory
   * only forwards to it.
   */
  private final SportModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SportViewModelFactory(SportModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public SportViewModel get() {
    return provideSportViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Inputs reach the module unchecked; the null check covers only the returned view model.
   */
  public static SportViewModel provideSportViewModel(SportModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSportViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
