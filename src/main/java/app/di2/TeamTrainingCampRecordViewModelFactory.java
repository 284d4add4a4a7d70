package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampRecordViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamTrainingCampRecordViewModelFactory implements Factory<EzonTeamTrainingCampRecordViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null training camp record view model
   * throws NullPointerException with the message below instead of returning.
   */
  public static EzonTeamTrainingCampRecordViewModel provideTeamTrainingCampRecordViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamTrainingCampRecordViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
