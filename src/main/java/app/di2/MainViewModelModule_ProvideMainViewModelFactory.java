/*
 * Hands out MainViewModel instances. Each get() asks the fragment and activity providers for fresh
 * values and routes them through the static method into MainViewModelModule; nothing is cached, so
 * every call reaches the module again.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for MainViewModel from MainViewModelModule.provideMainViewModel; a null result throws NullPointerException. */
public final class MainViewModelModule_ProvideMainViewModelFactory implements Factory<MainViewModel> {
  private final MainViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MainViewModelModule_ProvideMainViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments evaluate left to right, so the Fragment provider is queried before the
    // FragmentActivity provider.
    return provideMainViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Callable without a factory instance; the fragment and activity pass to the module unchecked,
   * and only the module's return value is null-checked.
   */
  public static MainViewModel provideMainViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMainViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
