/*
 * Supplies a UserDefinedPlanViewModel built by MainViewModelModule. get() resolves the Fragment
 * and FragmentActivity providers at call time and passes both, with the module, to the static
 * method, which delegates to the module and refuses a null result. UserDefinedPlanViewModelFactory
 * supplies the same type from UserDefinedPlanModule instead, so the factory a component uses
 * decides which module builds the view model.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for UserDefinedPlanViewModel from MainViewModelModule.provideUserDefinedPlanViewModel; a null result throws NullPointerException. */
public final class MainViewModelModule_ProvideUserDefinedPlanViewModelFactory implements Factory<UserDefinedPlanViewModel> {
  private final MainViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * Only read in get(), so the activity is resolved fresh on each call.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MainViewModelModule_ProvideUserDefinedPlanViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public UserDefinedPlanViewModel get() {
    return provideUserDefinedPlanViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static UserDefinedPlanViewModel provideUserDefinedPlanViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideUserDefinedPlanViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
