/*
 * Dagger member injector that places an EzonTeamEditViewModel, taken from its provider, into the
 * viewModel field of EzonTeamEditActivity.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamEditActivity_MembersInjector implements MembersInjector<EzonTeamEditActivity> {
  private final Provider<EzonTeamEditViewModel> viewModelProvider;

  public EzonTeamEditActivity_MembersInjector(Provider<EzonTeamEditViewModel> viewModelProvider) {
    // The provider is stored here but not called until injectMembers runs.
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamEditActivity> create(
      Provider<EzonTeamEditViewModel> viewModelProvider) {
    return new EzonTeamEditActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamEditActivity instance) {
    // The view model is fetched at injection time, not at construction.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamEditActivity instance,
      EzonTeamEditViewModel viewModel) {
    // The field write needs viewModel to be non-private.
    instance.viewModel = viewModel;
  }
}
