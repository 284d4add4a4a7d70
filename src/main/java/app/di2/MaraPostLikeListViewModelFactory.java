/*
 * Creates MaraPostLikeListViewModel instances via MaraViewModelModule. Each get() gathers a
 * Fragment and a FragmentActivity from the providers, hands them to the module and refuses a null
 * result. The factory itself keeps no view model, so every request is answered by the module
 * afresh.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostLikeListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MaraPostLikeListViewModelFactory implements Factory<MaraPostLikeListViewModel> {
  private final MaraViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MaraPostLikeListViewModelFactory(MaraViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Arguments are evaluated left to right, so the Fragment provider runs first; if either provider
   * fails, the module is never called.
   */
  @Override
  public MaraPostLikeListViewModel get() {
    return provideMaraPostLikeListViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static variant taking resolved arguments; a null from the module becomes a
   * NullPointerException with the quoted text.
   */
  public static MaraPostLikeListViewModel provideMaraPostLikeListViewModel(MaraViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostLikeListViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
