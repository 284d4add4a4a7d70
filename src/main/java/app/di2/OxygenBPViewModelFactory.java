/*
 * Produces an OxygenBPViewModel from ViewModelModule. The factory holds the module and providers
 * for Fragment and FragmentActivity; each get() resolves both providers and sends them through the
 * static method to the module, checking only the value that comes back.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.OxygenBPViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for OxygenBPViewModel from ViewModelModule.provideOxygenBPViewModel; a null result throws NullPointerException. */
public final class OxygenBPViewModelFactory implements Factory<OxygenBPViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * No validation here; a null module fails only when get() calls it.
   */
  public OxygenBPViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public OxygenBPViewModel get() {
    // The Fragment provider runs first, then the FragmentActivity provider, per Java's
    // left-to-right argument order.
    return provideOxygenBPViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static OxygenBPViewModel provideOxygenBPViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideOxygenBPViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
