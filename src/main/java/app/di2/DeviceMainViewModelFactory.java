package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceMainViewModelFactory implements Factory<DeviceMainViewModel> {
  /**
   * Forwards fragment and activity to the module. A null device main view model throws
   * NullPointerException with the message below.
   */
  public static DeviceMainViewModel provideDeviceMainViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideDeviceMainViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
