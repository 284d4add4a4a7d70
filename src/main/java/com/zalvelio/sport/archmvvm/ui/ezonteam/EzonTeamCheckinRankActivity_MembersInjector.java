/*
 * Dagger member injector that assigns an EzonTeamHomeViewModel from its provider to the viewModel
 * field of EzonTeamCheckinRankActivity.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamCheckinRankActivity_MembersInjector implements MembersInjector<EzonTeamCheckinRankActivity> {
  /**
   * Held for the injector's lifetime and read only inside injectMembers.
   */
  private final Provider<EzonTeamHomeViewModel> viewModelProvider;

  public EzonTeamCheckinRankActivity_MembersInjector(
      Provider<EzonTeamHomeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamCheckinRankActivity> create(
      Provider<EzonTeamHomeViewModel> viewModelProvider) {
    return new EzonTeamCheckinRankActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamCheckinRankActivity instance) {
    // Calls provider.get once per call; whether this screen shares an instance with other screens
    // that take EzonTeamHomeViewModel rests on the provider's scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamCheckinRankActivity instance,
      EzonTeamHomeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
