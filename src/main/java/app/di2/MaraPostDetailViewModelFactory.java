/*
 * Supplies MaraPostDetailViewModel objects through MaraViewModelModule. get() resolves a Fragment
 * and a FragmentActivity from the stored providers, forwards them to the module and returns the
 * value only if it is non-null. No instance is remembered between calls.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MaraPostDetailViewModelFactory implements Factory<MaraPostDetailViewModel> {
  private final MaraViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MaraPostDetailViewModelFactory(MaraViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Fragment resolution comes first and FragmentActivity second; a throwing provider stops the
   * call before the module runs.
   */
  @Override
  public MaraPostDetailViewModel get() {
    return provideMaraPostDetailViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Returns the module's value unchanged when non-null; otherwise throws NullPointerException with
   * the quoted message, so a null view model never reaches an injection site.
   */
  public static MaraPostDetailViewModel provideMaraPostDetailViewModel(MaraViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostDetailViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
