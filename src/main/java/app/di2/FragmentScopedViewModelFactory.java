package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.WeightChartViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentScopedViewModelFactory implements Factory<WeightChartViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public FragmentScopedViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public WeightChartViewModel get() {
    return provideFragmentScopedViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Returns whatever provideGenericViewModel yields, typed as WeightChartViewModel. A null result
   * throws NullPointerException with the message below.
   */
  public static WeightChartViewModel provideFragmentScopedViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideGenericViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
