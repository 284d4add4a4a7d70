/*
 * Supplies SubAllSportDataViewModel through MainViewModelModule. get() resolves the Fragment and
 * FragmentActivity providers at call time, then the static method passes them to
 * provideSubAllSportDataViewModel and throws if the module returns null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for SubAllSportDataViewModel from MainViewModelModule.provideSubAllSportDataViewModel; a null result throws NullPointerException. */
public final class SubAllSportDataViewModelFactory implements Factory<SubAllSportDataViewModel> {
  private final MainViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * Queried only in get(), so the activity used is the one the binding yields when a view model is
   * requested.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SubAllSportDataViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public SubAllSportDataViewModel get() {
    // No state is kept between calls; every get() repeats both provider lookups and the module
    // call.
    return provideSubAllSportDataViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static SubAllSportDataViewModel provideSubAllSportDataViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSubAllSportDataViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
