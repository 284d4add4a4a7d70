/*
 * Builds MedalViewModel instances through MedalViewModelModule, pairing a Fragment with a
 * MedalRepository instead of an activity. Each get() resolves both from their providers, forwards
 * them to the module and accepts only non-null results. The repository provider may itself be
 * MedalRepositoryFactory, which also calls into the module.
 */
package app.di2;

import androidx.fragment.app.Fragment;

import com.zalvelio.sport.archmvvm.repository.MedalRepository;
import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedalViewModelFactory implements Factory<MedalViewModel> {
  private final MedalViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<MedalRepository> medalRepositoryProvider;

  public MedalViewModelFactory(MedalViewModelModule module, Provider<Fragment> fragmentProvider, Provider<MedalRepository> medalRepositoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.medalRepositoryProvider = medalRepositoryProvider;
  }

  /**
   * Fragment is resolved before the repository; if either provider throws, provideMedalViewModel
   * is not reached.
   */
  @Override
  public MedalViewModel get() {
    return provideMedalViewModel(module, fragmentProvider.get(), medalRepositoryProvider.get());
  }

  /**
   * Static form for already-resolved arguments; a null from the module becomes a
   * NullPointerException with the quoted message.
   */
  public static MedalViewModel provideMedalViewModel(MedalViewModelModule module, Fragment fragment, MedalRepository medalRepository) {
    return Preconditions.checkNotNull(module.provideMedalViewModel(fragment, medalRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
