/*
 * Dagger member injector for EzonTeamDragonRankActivity that sets its viewModel field to an
 * EzonTeamHomeViewModel obtained from the stored provider.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamDragonRankActivity_MembersInjector implements MembersInjector<EzonTeamDragonRankActivity> {
  private final Provider<EzonTeamHomeViewModel> viewModelProvider;

  public EzonTeamDragonRankActivity_MembersInjector(
      Provider<EzonTeamHomeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamDragonRankActivity> create(
      Provider<EzonTeamHomeViewModel> viewModelProvider) {
    return new EzonTeamDragonRankActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamDragonRankActivity instance) {
    // Every call reads the provider again, so a later injection replaces the field with whatever
    // the provider returns at that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamDragonRankActivity instance,
      EzonTeamHomeViewModel viewModel) {
    // A plain assignment with no check for null.
    instance.viewModel = viewModel;
  }
}
