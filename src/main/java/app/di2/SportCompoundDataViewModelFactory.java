/*
 * Supplies SportCompoundDataViewModel objects by delegating to SportModule. On every get() the
 * factory resolves a Fragment and a FragmentActivity, hands them to the module's provide method
 * and refuses a null result. It keeps only the module and the two providers, never a built
 * instance.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportCompoundDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SportCompoundDataViewModelFactory implements Factory<SportCompoundDataViewModel> {
  private final SportModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SportCompoundDataViewModelFactory(SportModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Both providers are called each time, left to right, so the module always sees their current
   * values; a throwing provider prevents the module call.
   */
  @Override
  public SportCompoundDataViewModel get() {
    return provideSportCompoundDataViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Static variant for resolved arguments; a null from SportModule surfaces as a
   * NullPointerException with the quoted message.
   */
  public static SportCompoundDataViewModel provideSportCompoundDataViewModel(SportModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSportCompoundDataViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
