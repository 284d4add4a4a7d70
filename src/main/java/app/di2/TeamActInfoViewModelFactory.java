package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActInfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamActInfoViewModelFactory implements Factory<EzonTeamActInfoViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static EzonTeamActInfoViewModel provideTeamActInfoViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamActInfoViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
