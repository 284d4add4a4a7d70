/*
 * Provides EzonTeamTrainingCampRecordViewModel to Dagger. The instance path, get, gathers the
 * current fragment and activity from its providers; the static path takes them as arguments. Both
 * end in the team module's method, and only its result is checked, so null inputs reach the module
 * unchanged.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampRecordViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EzonTeamTrainingCampRecordViewModelFactory implements Factory<EzonTeamTrainingCampRecordViewModel> {
  private final EzonTeamViewModelModule module;
  /**
   * Queried afresh on each get call, so a provider that changes its value is seen at once.
   */
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> fragmentActivityProvider;

  /**
   * Fields are final, so one factory is bound to one module for its whole life.
   */
  public EzonTeamTrainingCampRecordViewModelFactory(EzonTeamViewModelModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public EzonTeamTrainingCampRecordViewModel get() {
    return provideEzonTeamTrainingCampRecordViewModel(module, fragmentProvider.get(), fragmentActivityProvider.get());
  }

  /**
   * Forwards fragment and activity to the team module. A null training camp record view model
   * throws NullPointerException with the message below instead of returning.
   */
  public static EzonTeamTrainingCampRecordViewModel provideEzonTeamTrainingCampRecordViewModel(EzonTeamViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideEzonTeamTrainingCampRecordViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
