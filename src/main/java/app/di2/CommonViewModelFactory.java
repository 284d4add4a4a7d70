/*
 * Supplies CommonViewModel instances via ViewModelModule. On each get() the factory asks its
 * providers for a Fragment and a FragmentActivity, forwards them to the module and rejects a null
 * result. Because nothing is stored, every request reaches the module again.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonViewModelFactory implements Factory<CommonViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public CommonViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * The Fragment is obtained first and the FragmentActivity second; if either provider throws,
   * provideCommonViewModel is never entered.
   */
  @Override
  public CommonViewModel get() {
    return provideCommonViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Can be called statically with resolved arguments; a null from the module is turned into a
   * NullPointerException with the message given.
   */
  public static CommonViewModel provideCommonViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideCommonViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
