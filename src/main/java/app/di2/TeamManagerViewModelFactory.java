package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamManagerViewModelFactory implements Factory<EzonTeamManagerViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static EzonTeamManagerViewModel provideTeamManagerViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamManagerViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
