/*
 * Dagger Factory that supplies a RunSportViewModel from the module's provideRunSportViewModel,
 * using a fragment. A null result from the module throws and is never returned.
 */
package viewmodel.factory;

import androidx.fragment.app.Fragment;

import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubViewModelFactory implements Factory<RunSportViewModel> {
  private final FragmentModule module;
  private final Provider<Fragment> fragmentProvider;

  public SubViewModelFactory(FragmentModule module, Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public RunSportViewModel get() {
    // The fragment is fetched again on each call, and nothing is cached.
    return provideSubViewModel(module, fragmentProvider.get());
  }

  public static RunSportViewModel provideSubViewModel(FragmentModule module, Fragment fragment) {
    return Preconditions.checkNotNull(module.provideRunSportViewModel(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
