/*
 * Produces a TrainingViewModel from TrainingViewModelModule. get() resolves the Fragment and
 * FragmentActivity providers, and the static method calls provideTrainingViewModel with them and
 * the module, throwing rather than returning null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for TrainingViewModel from TrainingViewModelModule.provideTrainingViewModel; a null result throws NullPointerException. */
public final class TrainingViewModelFactory implements Factory<TrainingViewModel> {
  private final TrainingViewModelModule module;
  /**
   * Read at every get() instead of at construction, so the fragment is the one bound when the view
   * model is requested.
   */
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public TrainingViewModelFactory(TrainingViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public TrainingViewModel get() {
    return provideTrainingViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Only the module's result is null-checked; the arguments go through as given.
   */
  public static TrainingViewModel provideTrainingViewModel(TrainingViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTrainingViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
