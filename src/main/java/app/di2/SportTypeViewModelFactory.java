/*
 * Supplies a SportTypeViewModel built by FragmentContextModule. get() resolves the Fragment and
 * FragmentActivity providers and hands both, with the module, to the static method, which returns
 * the module's result and throws on null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.SportTypeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for SportTypeViewModel from FragmentContextModule.provideSportTypeViewModel; a null result throws NullPointerException. */
public final class SportTypeViewModelFactory implements Factory<SportTypeViewModel> {
  private final FragmentContextModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Nothing is validated when the factory is built; a null module or provider fails only when
   * get() runs.
   */
  public SportTypeViewModelFactory(FragmentContextModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public SportTypeViewModel get() {
    // The fragment is fetched before the activity, following Java's left-to-right argument
    // evaluation.
    return provideSportTypeViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static SportTypeViewModel provideSportTypeViewModel(FragmentContextModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSportTypeViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
