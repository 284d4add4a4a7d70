/*
 * Dagger member injector that sets RaceListActivity's ezonTeamHomeViewModel field to an
 * EzonTeamHomeViewModel from the provider stored at construction.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RaceListActivity_MembersInjector implements MembersInjector<RaceListActivity> {
  /**
   * Read only in injectMembers, once per call.
   */
  private final Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider;

  public RaceListActivity_MembersInjector(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<RaceListActivity> create(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    return new RaceListActivity_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(RaceListActivity instance) {
    // Many screens here take EzonTeamHomeViewModel, and the provider's scope decides whether this
    // activity sees the same instance as they do.
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(RaceListActivity instance,
      EzonTeamHomeViewModel ezonTeamHomeViewModel) {
    // A plain field write, so the field must be reachable from this package.
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
