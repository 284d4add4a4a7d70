package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamEditViewModelFactory implements Factory<EzonTeamEditViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null result throws NullPointerException
   * with the message below instead of returning.
   */
  public static EzonTeamEditViewModel provideTeamEditViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamEditViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
