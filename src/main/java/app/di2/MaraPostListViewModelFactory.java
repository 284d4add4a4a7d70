package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaraPostListViewModelFactory implements Factory<MaraPostListViewModel> {
  /**
   * Forwards fragment and activity to the Mara module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static MaraPostListViewModel provideMaraPostListViewModel(MaraViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostListViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
