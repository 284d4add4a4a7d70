/*
 * Builds AgreeRunChatViewModel objects on demand through AgreeRunViewModelModule. A call to get()
 * resolves a Fragment and then a FragmentActivity from the stored providers, forwards them to the
 * module and lets the value through only when it is non-null. No instance is kept, so repeated
 * calls go back to the module each time.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgreeRunChatViewModelFactory implements Factory<AgreeRunChatViewModel> {
  private final AgreeRunViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public AgreeRunChatViewModelFactory(AgreeRunViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Both providers are queried on every call, so a scope change in either one is reflected in the
   * arguments the module receives.
   */
  @Override
  public AgreeRunChatViewModel get() {
    return provideAgreeRunChatViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * The check turns a null from the module into a NullPointerException with the given text rather
   * than letting it reach the injection site.
   */
  public static AgreeRunChatViewModel provideAgreeRunChatViewModel(AgreeRunViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideAgreeRunChatViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
