/*
 * Creates SleepViewModel instances for a Dagger component by combining a ViewModelModule with
 * providers of the current Fragment and FragmentActivity. get() resolves both providers, and the
 * static method asks the module for the view model, failing on null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for SleepViewModel from ViewModelModule.provideSleepViewModel; a null result throws NullPointerException. */
public final class SleepViewModelFactory implements Factory<SleepViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * Resolved on each get(), never stored, so the activity is not fixed when the factory is built.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SleepViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public SleepViewModel get() {
    return provideSleepViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static entry point that skips the providers: callers pass the fragment and activity directly.
   */
  public static SleepViewModel provideSleepViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSleepViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
