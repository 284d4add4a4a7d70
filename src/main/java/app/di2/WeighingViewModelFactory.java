/*
 * Supplies a WeighingViewModel from ViewModelModule. On every get() the Fragment and
 * FragmentActivity providers are resolved, and the static method asks the module for the view
 * model, turning a null result into an exception.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.WeighingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for WeighingViewModel from ViewModelModule.provideWeighingViewModel; a null result throws NullPointerException. */
public final class WeighingViewModelFactory implements Factory<WeighingViewModel> {
  /**
   * The module whose provideWeighingViewModel builds the view model; the factory only forwards to
   * it.
   */
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public WeighingViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public WeighingViewModel get() {
    // The fragment is obtained before the activity, by Java's left-to-right argument evaluation.
    return provideWeighingViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static WeighingViewModel provideWeighingViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideWeighingViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
