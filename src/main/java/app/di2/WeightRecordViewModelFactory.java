/*
 * Supplies a WeightRecordViewModel from ViewModelModule. Each get() resolves the current Fragment
 * and FragmentActivity from the providers, and the static method passes them to the module and
 * throws when it returns null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.WeightRecordViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for WeightRecordViewModel from ViewModelModule.provideWeightRecordViewModel; a null result throws NullPointerException. */
public final class WeightRecordViewModelFactory implements Factory<WeightRecordViewModel> {
  private final ViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * Read only in get(), so the activity is looked up when a view model is requested, not when the
   * factory is built.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public WeightRecordViewModelFactory(ViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public WeightRecordViewModel get() {
    return provideWeightRecordViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static path for callers that already hold a fragment and activity; neither argument is checked
   * here.
   */
  public static WeightRecordViewModel provideWeightRecordViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideWeightRecordViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
