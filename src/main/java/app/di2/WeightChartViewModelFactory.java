/*
 * Produces WeightChartViewModel instances from ViewModelModule. get() resolves the Fragment and
 * FragmentActivity providers and routes both through the static method into the module.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.WeightChartViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory that keeps no instance, so each get() reaches both providers and the module
 * again.
 */
public final class WeightChartViewModelFactory implements Factory<WeightChartViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Stores the module and providers without null checks; a null one fails only once get() runs.
   */
  public WeightChartViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public WeightChartViewModel get() {
    return provideWeightChartViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Returns what the module's provideWeightChartViewModel yields. A null result throws
   * NullPointerException with the message below.
   */
  public static WeightChartViewModel provideWeightChartViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    // The fragment and activity go to the module as given; only its return value is checked.
    return Preconditions.checkNotNull(module.provideWeightChartViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
