package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.data.DaySportInfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaySportInfoViewModelFactory implements Factory<DaySportInfoViewModel> {
  /**
   * Forwards fragment and activity to the module. A null day sport info view model throws
   * NullPointerException with the message below.
   */
  public static DaySportInfoViewModel provideDaySportInfoViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideDaySportInfoViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
