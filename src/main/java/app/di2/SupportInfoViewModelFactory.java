/*
 * Builds a SupportInfoViewModel via MainViewModelModule. The factory stores the module and the two
 * providers; get() resolves the Fragment and FragmentActivity and passes them to the static
 * method, which calls the module and rejects a null return.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.warmup.SupportInfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for SupportInfoViewModel from MainViewModelModule.provideSupportInfoViewModel; a null result throws NullPointerException. */
public final class SupportInfoViewModelFactory implements Factory<SupportInfoViewModel> {
  private final MainViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Assigns the three references without null checks; a bad argument surfaces only when get() is
   * called.
   */
  public SupportInfoViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public SupportInfoViewModel get() {
    return provideSupportInfoViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Usable without a factory instance; fragment and fragmentActivity pass straight to the module,
   * even when null.
   */
  public static SupportInfoViewModel provideSupportInfoViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSupportInfoViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
