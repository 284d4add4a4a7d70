/*
 * Dagger member injector for EzonTeamFragment whose one job is to set the fragment's
 * ezonTeamHomeViewModel field from an EzonTeamHomeViewModel provider.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamFragment_MembersInjector implements MembersInjector<EzonTeamFragment> {
  /**
   * Unlike the activity injectors, the field and the setter here are named after the view model
   * type rather than viewModel.
   */
  private final Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider;

  public EzonTeamFragment_MembersInjector(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<EzonTeamFragment> create(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    return new EzonTeamFragment_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamFragment instance) {
    // Resolves the provider at injection time and passes the result to the static setter.
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(EzonTeamFragment instance,
      EzonTeamHomeViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
