/*
 * Dagger member injector for EzonTeamActMemberActivity: on injectMembers it pulls one
 * EzonTeamActInfoViewModel from the stored provider and assigns it to the activity's viewModel
 * field.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamActMemberActivity_MembersInjector implements MembersInjector<EzonTeamActMemberActivity> {
  private final Provider<EzonTeamActInfoViewModel> viewModelProvider;

  public EzonTeamActMemberActivity_MembersInjector(
      Provider<EzonTeamActInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamActMemberActivity> create(
      Provider<EzonTeamActInfoViewModel> viewModelProvider) {
    return new EzonTeamActMemberActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamActMemberActivity instance) {
    // Each injection calls get again, and the provider's binding decides whether the result is a
    // fresh instance or a shared one.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamActMemberActivity instance,
      EzonTeamActInfoViewModel viewModel) {
    // Being static, this lets a caller inject a chosen view model without going through a
    // provider.
    instance.viewModel = viewModel;
  }
}
