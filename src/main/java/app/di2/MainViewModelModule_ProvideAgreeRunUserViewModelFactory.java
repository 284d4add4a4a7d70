/*
 * Feeds AgreeRunUserViewModel to Dagger. get reads both providers and delegates to the static
 * method, which calls the module; the module takes the activity if present, else the fragment's
 * activity, and fetches the view model from that activity's store.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for AgreeRunUserViewModel from MainViewModelModule.provideAgreeRunUserViewModel; a null result throws NullPointerException. */
public final class MainViewModelModule_ProvideAgreeRunUserViewModelFactory implements Factory<AgreeRunUserViewModel> {
  private final MainViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * If this supplies null, the module falls back to the fragment's activity; if the fragment is
   * also null or not attached, the module throws a NullPointerException.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MainViewModelModule_ProvideAgreeRunUserViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public AgreeRunUserViewModel get() {
    // Example: with activity A supplied, two get calls return the same instance, because the
    // module reads it from A's view model store each time.
    return provideAgreeRunUserViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static AgreeRunUserViewModel provideAgreeRunUserViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideAgreeRunUserViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
