/*
 * Hands out AgreeRunUserViewModel objects by routing to AgreeRunViewModelModule. get() gathers a
 * Fragment and a FragmentActivity from the stored providers, passes them to the module's provide
 * method and throws instead of returning null. No value is remembered between calls, so the module
 * decides whether instances are reused.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgreeRunUserViewModelFactory implements Factory<AgreeRunUserViewModel> {
  private final AgreeRunViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public AgreeRunUserViewModelFactory(AgreeRunViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Evaluation runs left to right, so fragmentProvider is consulted first; an exception from
   * either provider ends the call before the module does anything.
   */
  @Override
  public AgreeRunUserViewModel get() {
    return provideAgreeRunUserViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Wraps the module call in a null check that raises NullPointerException with the quoted text
   * when the module yields null.
   */
  public static AgreeRunUserViewModel provideAgreeRunUserViewModel(AgreeRunViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideAgreeRunUserViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
