/*
 * Dagger member injector that sets the viewModel field of EzonTeamMemberManagerActivity to an
 * EzonTeamManagerViewModel from the provider held since construction.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamMemberManagerActivity_MembersInjector implements MembersInjector<EzonTeamMemberManagerActivity> {
  private final Provider<EzonTeamManagerViewModel> viewModelProvider;

  public EzonTeamMemberManagerActivity_MembersInjector(
      Provider<EzonTeamManagerViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamMemberManagerActivity> create(
      Provider<EzonTeamManagerViewModel> viewModelProvider) {
    // A static factory that only wraps the constructor.
    return new EzonTeamMemberManagerActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamMemberManagerActivity instance) {
    // The provider is queried again on each injection.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamMemberManagerActivity instance,
      EzonTeamManagerViewModel viewModel) {
    // Can be called directly to install a chosen view model.
    instance.viewModel = viewModel;
  }
}
