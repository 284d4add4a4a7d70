/*
 * Provides SportDataViewModel objects via SportModule. Each get() resolves a Fragment and a
 * FragmentActivity from the providers, forwards them and rejects null. The factory caches nothing,
 * so whether instances are shared depends on the module.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SportDataViewModelFactory implements Factory<SportDataViewModel> {
  private final SportModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SportDataViewModelFactory(SportModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Left-to-right evaluation fetches the Fragment first; a failure in either provider keeps the
   * module from running.
   */
  @Override
  public SportDataViewModel get() {
    return provideSportDataViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static entry taking resolved arguments; a null from SportModule is turned into a
   * NullPointerException carrying the quoted text.
   */
  public static SportDataViewModel provideSportDataViewModel(SportModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSportDataViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
