package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for MaraPostListViewModel from ViewModelModule2.provideMaraPostListViewModel; a null result throws NullPointerException. */
public final class MaraPostListViewModelFactory2 implements Factory<MaraPostListViewModel> {
  private final ViewModelModule2 module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public MaraPostListViewModelFactory2(ViewModelModule2 module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public MaraPostListViewModel get() {
    return provideMaraPostListViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  public static MaraPostListViewModel provideMaraPostListViewModel(ViewModelModule2 module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostListViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
