/*
 * Lets Dagger obtain HealthDataViewModel on demand. get draws the fragment and activity from their
 * providers on every call and hands them to the shared module through the static provide method;
 * nothing is remembered between calls.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for HealthDataViewModel from SharedViewModelModule.provideHealthDataViewModel; a null result throws NullPointerException. */
public final class HealthDataViewModelFactory implements Factory<HealthDataViewModel> {
  private final SharedViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Keeps its arguments unchecked; a null module fails only when get runs, as a
   * NullPointerException.
   */
  public HealthDataViewModelFactory(SharedViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public HealthDataViewModel get() {
    return provideHealthDataViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static so a caller with fragment and activity in hand can skip the providers.
   */
  public static HealthDataViewModel provideHealthDataViewModel(SharedViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideHealthDataViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
