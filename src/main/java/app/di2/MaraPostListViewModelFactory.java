/*
 * Provides MaraPostListViewModel values by delegating to MaraViewModelModule. get() asks the
 * providers for a Fragment and a FragmentActivity, passes both to the module and rejects null.
 * Because nothing is cached, repeated calls each go through the module again.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MaraPostListViewModelFactory implements Factory<MaraPostListViewModel> {
  private final MaraViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MaraPostListViewModelFactory(MaraViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * The Fragment is obtained before the FragmentActivity; an exception from either provider
   * prevents the module call.
   */
  @Override
  public MaraPostListViewModel get() {
    return provideMaraPostListViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Wraps the module call in a non-null check that throws NullPointerException with the quoted
   * message when the module returns null.
   */
  public static MaraPostListViewModel provideMaraPostListViewModel(MaraViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostListViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
