package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTraingCampEditViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamTraingCampEditViewModelFactory implements Factory<EzonTeamTraingCampEditViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null camp edit view model throws
   * NullPointerException with the message below instead of returning.
   */
  public static EzonTeamTraingCampEditViewModel provideTeamTraingCampEditViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamTraingCampEditViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
