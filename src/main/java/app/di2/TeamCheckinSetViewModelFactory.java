package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamCheckinSetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamCheckinSetViewModelFactory implements Factory<EzonTeamCheckinSetViewModel> {
  /**
   * Forwards fragment and activity to the team module. A null check-in view model throws
   * NullPointerException with the message below instead of returning.
   */
  public static EzonTeamCheckinSetViewModel provideTeamCheckinSetViewModel(TeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideTeamCheckinSetViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
