/*
 * Produces MainViewModel instances through ViewModelModule. Each get() resolves a Fragment and a
 * FragmentActivity, forwards them to the module and lets through only a non-null value. Since no
 * result is stored, whether callers share an instance depends on the module and the providers.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MainViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * The Fragment is fetched before the FragmentActivity; if either provider throws,
   * provideMainViewModel is never reached.
   */
  @Override
  public MainViewModel get() {
    return provideMainViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * The null check converts a missing module result into a NullPointerException with the quoted
   * message.
   */
  public static MainViewModel provideMainViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMainViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
