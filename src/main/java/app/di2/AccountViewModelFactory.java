/*
 * Supplies AccountViewModel instances by delegating to ViewModelModule. Each get() asks the two
 * providers for a Fragment and a FragmentActivity, passes both to the module and refuses a null
 * result. Nothing is cached here, so every call builds through the module again.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountViewModelFactory implements Factory<AccountViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public AccountViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * The Fragment is fetched before the FragmentActivity because Java evaluates arguments left to
   * right; if either provider throws, the module is never called.
   */
  @Override
  public AccountViewModel get() {
    return provideAccountViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static so the module method can be invoked without a factory instance; a null from the module
   * becomes a NullPointerException carrying the quoted message.
   */
  public static AccountViewModel provideAccountViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideAccountViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
