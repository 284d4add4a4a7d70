package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for MensesViewModel from ViewModelModule2.provideMensesViewModel; a null result throws NullPointerException. */
public final class MensesViewModelFactory2 implements Factory<MensesViewModel> {
  private final ViewModelModule2 module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MensesViewModelFactory2(ViewModelModule2 module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public MensesViewModel get() {
    return provideMensesViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static MensesViewModel provideMensesViewModel(ViewModelModule2 module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMensesViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
