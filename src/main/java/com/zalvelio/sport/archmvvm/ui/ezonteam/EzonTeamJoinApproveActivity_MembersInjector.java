/*
 * Dagger member injector that writes an EzonTeamManagerViewModel, drawn from the stored provider,
 * into the viewModel field of EzonTeamJoinApproveActivity.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamJoinApproveActivity_MembersInjector implements MembersInjector<EzonTeamJoinApproveActivity> {
  private final Provider<EzonTeamManagerViewModel> viewModelProvider;

  public EzonTeamJoinApproveActivity_MembersInjector(
      Provider<EzonTeamManagerViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamJoinApproveActivity> create(
      Provider<EzonTeamManagerViewModel> viewModelProvider) {
    return new EzonTeamJoinApproveActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamJoinApproveActivity instance) {
    // The member manager screen takes the same view model type, and whether the two get one shared
    // instance depends on the provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamJoinApproveActivity instance,
      EzonTeamManagerViewModel viewModel) {
    // Replaces any value already in the field.
    instance.viewModel = viewModel;
  }
}
