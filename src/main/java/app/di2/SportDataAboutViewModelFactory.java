package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SportDataAboutViewModelFactory implements Factory<SportDataAboutViewModel> {
  /**
   * Forwards fragment and activity to the sport module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static SportDataAboutViewModel provideSportDataAboutViewModel(SportModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideSportDataAboutViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
