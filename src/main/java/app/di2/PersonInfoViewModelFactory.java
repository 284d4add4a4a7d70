/*
 * Builds a PersonInfoViewModel through MainViewModelModule each time get() is called. The Fragment
 * and FragmentActivity come from providers resolved at that moment, and the static method forwards
 * them to the module and throws rather than return null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.PersonInfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for PersonInfoViewModel from MainViewModelModule.providePersonInfoViewModel; a null result throws NullPointerException. */
public final class PersonInfoViewModelFactory implements Factory<PersonInfoViewModel> {
  private final MainViewModelModule module;
  private final Provider<Fragment> fragmentProvider;
  /**
   * A Provider rather than a stored activity, so the activity is obtained when get() runs rather
   * than when the factory is built.
   */
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public PersonInfoViewModelFactory(MainViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public PersonInfoViewModel get() {
    return providePersonInfoViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * fragment and fragmentActivity are not checked here; whatever the caller passes reaches the
   * module.
   */
  public static PersonInfoViewModel providePersonInfoViewModel(MainViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.providePersonInfoViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
