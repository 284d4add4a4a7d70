/*
 * Produces NotifyCenterViewModel instances through NotifyCenterModule. get() resolves a Fragment
 * and a FragmentActivity from the stored providers, forwards them to the module and lets only
 * non-null values through. The factory stores no view model, so any reuse comes from the module or
 * the providers.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotifyCenterViewModelFactory implements Factory<NotifyCenterViewModel> {
  private final NotifyCenterModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public NotifyCenterViewModelFactory(NotifyCenterModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * The Fragment is fetched first and the FragmentActivity second; if either provider throws, the
   * module is never invoked.
   */
  @Override
  public NotifyCenterViewModel get() {
    return provideNotifyCenterViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Usable statically with explicit arguments; a null from NotifyCenterModule raises
   * NullPointerException with the quoted message.
   */
  public static NotifyCenterViewModel provideNotifyCenterViewModel(NotifyCenterModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideNotifyCenterViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
