package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotifyCenterViewModelFactory implements Factory<NotifyCenterViewModel> {
  /**
   * Forwards fragment and activity to the notify center module. A null result throws
   * NullPointerException with the message below instead of returning.
   */
  public static NotifyCenterViewModel provideNotifyCenterViewModel(NotifyCenterModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideNotifyCenterViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
