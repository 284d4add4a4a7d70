package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamHomeViewModelFactory implements Factory<EzonTeamHomeViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static EzonTeamHomeViewModel provideTeamHomeViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamHomeViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
