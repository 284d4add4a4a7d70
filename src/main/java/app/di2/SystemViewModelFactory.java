/*
 * Supplies the system view model through SystemViewModelModule, needing only a FragmentActivity
 * and no Fragment. Each get() resolves the activity from its provider, passes it to the module and
 * accepts only a non-null result; nothing is cached between calls.
 */
package app.di2;

import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.EzonSystemViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemViewModelFactory implements Factory<EzonSystemViewModel> {
  private final SystemViewModelModule module;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SystemViewModelFactory(SystemViewModelModule module, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  /**
   * The activity is resolved on every call, so the module always receives the provider's current
   * value; a throwing provider means the module is never called.
   */
  @Override
  public EzonSystemViewModel get() {
    return provideSystemViewModel(module, fragmentActivityProvider.get());
  }

  /**
   * Can be called without a factory instance; a null from the module raises NullPointerException
   * with the quoted message.
   */
  public static EzonSystemViewModel provideSystemViewModel(SystemViewModelModule module, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSystemViewModel(fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
