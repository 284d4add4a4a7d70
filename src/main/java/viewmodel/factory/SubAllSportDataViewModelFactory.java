/*
 * Dagger Factory that supplies a SubAllSportDataViewModel from the module's
 * provideSubAllSportDataViewModel, using only a fragment. A null result from the module throws and
 * is never returned.
 */
package viewmodel.factory;

import androidx.fragment.app.Fragment;

import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubAllSportDataViewModelFactory implements Factory<SubAllSportDataViewModel> {
  private final AllSportModule module;
  private final Provider<Fragment> fragmentProvider;

  public SubAllSportDataViewModelFactory(AllSportModule module, Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SubAllSportDataViewModel get() {
    // The fragment is fetched from its provider on each call, and no view model is cached here.
    return provideSubAllSportDataViewModel(module, fragmentProvider.get());
  }


  /**
   * This static form takes the fragment directly, bypassing the provider.
   */
  public static SubAllSportDataViewModel provideSubAllSportDataViewModel(AllSportModule module, Fragment fragment) {
    return Preconditions.checkNotNull(module.provideSubAllSportDataViewModel(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
