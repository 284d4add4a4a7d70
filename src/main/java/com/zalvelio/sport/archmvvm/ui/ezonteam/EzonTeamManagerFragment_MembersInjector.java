/*
 * Dagger member injector that supplies EzonTeamManagerFragment with two view models, an
 * EzonTeamHomeViewModel and an EzonTeamManagerViewModel, each from its own provider and assigned
 * to its own field. injectMembers reads home first and then manager, and each static setter can
 * also be used on its own.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamManagerFragment_MembersInjector implements MembersInjector<EzonTeamManagerFragment> {
  private final Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider;

  private final Provider<EzonTeamManagerViewModel> ezonTeamManagerViewModelProvider;

  /**
   * Providers come home first, then manager, matching create; their distinct types keep them from
   * being swapped.
   */
  public EzonTeamManagerFragment_MembersInjector(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider,
      Provider<EzonTeamManagerViewModel> ezonTeamManagerViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
    this.ezonTeamManagerViewModelProvider = ezonTeamManagerViewModelProvider;
  }

  public static MembersInjector<EzonTeamManagerFragment> create(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider,
      Provider<EzonTeamManagerViewModel> ezonTeamManagerViewModelProvider) {
    return new EzonTeamManagerFragment_MembersInjector(ezonTeamHomeViewModelProvider, ezonTeamManagerViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamManagerFragment instance) {
    // If the home provider throws, the manager field is never written.
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
    injectEzonTeamManagerViewModel(instance, ezonTeamManagerViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(EzonTeamManagerFragment instance,
      EzonTeamHomeViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }

  public static void injectEzonTeamManagerViewModel(EzonTeamManagerFragment instance,
      EzonTeamManagerViewModel ezonTeamManagerViewModel) {
    // This is a direct assignment, so the field cannot be private in the fragment.
    instance.ezonTeamManagerViewModel = ezonTeamManagerViewModel;
  }
}
