/*
 * Gives a MainTeamFragment its EzonTeamHomeViewModel through Dagger's MembersInjector. On each
 * call, injectMembers asks the held provider for a value and passes it to the static
 * injectEzonTeamHomeViewModel, which sets the fragment field.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTeamFragment_MembersInjector implements MembersInjector<MainTeamFragment> {
  private final Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider;

  public MainTeamFragment_MembersInjector(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<MainTeamFragment> create(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    return new MainTeamFragment_MembersInjector(ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(MainTeamFragment instance) {
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  /**
   * Callable on its own with an existing view model; the field it writes must not be private.
   */
  public static void injectEzonTeamHomeViewModel(MainTeamFragment instance,
      EzonTeamHomeViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
