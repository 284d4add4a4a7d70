/*
 * Produces a MaraPostListViewModel for injection by pairing a MainViewModelModule with lazy
 * Fragment and FragmentActivity providers. get() resolves both providers and delegates to the
 * static method, which calls the module and throws if it returns null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for MaraPostListViewModel from MainViewModelModule.provideMaraPostListViewModel; a null result throws NullPointerException. */
public final class MainViewModelModule_ProvideMaraPostListViewModelFactory implements Factory<MaraPostListViewModel> {
  private final MainViewModelModule module;
  /**
   * Held rather than resolved at construction, so the fragment is looked up again on every get().
   */
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MainViewModelModule_ProvideMaraPostListViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public MaraPostListViewModel get() {
    return provideMaraPostListViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * The module receives fragment and fragmentActivity exactly as given, including null.
   */
  public static MaraPostListViewModel provideMaraPostListViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostListViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
