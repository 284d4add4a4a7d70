package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostLikeListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaraPostLikeListViewModelFactory implements Factory<MaraPostLikeListViewModel> {
  /**
   * Forwards fragment and activity to the Mara module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static MaraPostLikeListViewModel provideMaraPostLikeListViewModel(MaraViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMaraPostLikeListViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
