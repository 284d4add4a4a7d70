/*
 * Adapts one module method to Dagger's Factory: get reads the activity provider and hands the
 * value to the static provide method, which calls the module and checks its result. Unlike the
 * fragment-based factories here, only an activity is needed.
 */
package app.di2;

import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.EzonSystemViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for EzonSystemViewModel from EzonSystemViewModelModule.provideEzonSystemViewModel; a null result throws NullPointerException. */
public final class EzonSystemViewModelFactory implements Factory<EzonSystemViewModel> {
  private final EzonSystemViewModelModule module;
  /**
   * Queried on every get call; this factory keeps no view model between calls.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public EzonSystemViewModelFactory(EzonSystemViewModelModule module, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public EzonSystemViewModel get() {
    return provideEzonSystemViewModel(module, fragmentActivityProvider.get());
  }

  public static EzonSystemViewModel provideEzonSystemViewModel(EzonSystemViewModelModule module, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideEzonSystemViewModel(fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
