package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SportDataViewModelFactory implements Factory<SportDataViewModel> {
  /**
   * Forwards fragment and activity to the sport module. A null sport data view model throws
   * NullPointerException with the message below.
   */
  public static SportDataViewModel provideSportDataViewModel(SportModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSportDataViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
