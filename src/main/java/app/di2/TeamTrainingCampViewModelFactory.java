package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamTrainingCampViewModelFactory implements Factory<EzonTeamTrainingCampViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null training camp view model throws
   * NullPointerException with the message below instead of returning.
   */
  public static EzonTeamTrainingCampViewModel provideTeamTrainingCampViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamTrainingCampViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
