/*
 * Supplies a TrainingRecommendViewModel from TrainingViewModelModule. At each get() the Fragment
 * and FragmentActivity providers are resolved and passed, with the module, to the static method,
 * which asks the module for the view model and throws on a null result.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.TrainingRecommendViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for TrainingRecommendViewModel from TrainingViewModelModule.provideTrainingRecommendViewModel; a null result throws NullPointerException. */
public final class TrainingRecommendViewModelFactory implements Factory<TrainingRecommendViewModel> {
  /**
   * This factory keeps no instance, so the module alone decides whether repeated calls return a
   * new or reused view model.
   */
  private final TrainingViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public TrainingRecommendViewModelFactory(TrainingViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public TrainingRecommendViewModel get() {
    // The Fragment provider is called before the FragmentActivity provider, by Java's
    // left-to-right evaluation.
    return provideTrainingRecommendViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static TrainingRecommendViewModel provideTrainingRecommendViewModel(TrainingViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTrainingRecommendViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
