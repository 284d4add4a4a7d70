/*
 * Provides DaySportInfoViewModel objects through ViewModelModule. Every get() call resolves a
 * Fragment and then a FragmentActivity from the providers, sends both to the module and returns
 * the value only if it is non-null. The factory holds just the module and the two providers, never
 * a built view model.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.data.DaySportInfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaySportInfoViewModelFactory implements Factory<DaySportInfoViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public DaySportInfoViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Both providers are asked on each call, left to right, so the module always receives the
   * providers' current values rather than ones captured at construction.
   */
  @Override
  public DaySportInfoViewModel get() {
    return provideDaySportInfoViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * The null check makes a missing value fail right here with a NullPointerException and the
   * quoted message, not later at the point of use.
   */
  public static DaySportInfoViewModel provideDaySportInfoViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideDaySportInfoViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
