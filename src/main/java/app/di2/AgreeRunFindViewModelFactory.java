/*
 * Produces AgreeRunFindViewModel values for Dagger by forwarding to AgreeRunViewModelModule. get()
 * pulls a Fragment and a FragmentActivity from its providers, calls the module's matching method
 * and rejects null. The module instance is shared by reference with the other factories built from
 * it, and this class holds no result between calls.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgreeRunFindViewModelFactory implements Factory<AgreeRunFindViewModel> {
  private final AgreeRunViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public AgreeRunFindViewModelFactory(AgreeRunViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * Argument order is fixed: fragmentProvider runs first, fragmentActivityProvider second, and a
   * failure in either one stops the call before the module runs.
   */
  @Override
  public AgreeRunFindViewModel get() {
    return provideAgreeRunFindViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Usable directly with explicit arguments; throws NullPointerException with the quoted message
   * if the module returns null.
   */
  public static AgreeRunFindViewModel provideAgreeRunFindViewModel(AgreeRunViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideAgreeRunFindViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
