/*
 * Builds SportDataAboutViewModel instances through SportModule. get() pulls a Fragment and a
 * FragmentActivity from the stored providers, passes them to the module and returns the value only
 * when it is non-null. Since no result is stored, each request goes back to the module.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SportDataAboutViewModelFactory implements Factory<SportDataAboutViewModel> {
  private final SportModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SportDataAboutViewModelFactory(SportModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * The Fragment provider runs before the FragmentActivity provider; if either throws, the module
   * is not called.
   */
  @Override
  public SportDataAboutViewModel get() {
    return provideSportDataAboutViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Returns the module's value unchanged when present, and throws NullPointerException with the
   * quoted message when the module returns null.
   */
  public static SportDataAboutViewModel provideSportDataAboutViewModel(SportModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSportDataAboutViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
