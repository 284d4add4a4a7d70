/*
 * Dagger member injector that fills the viewModel field of EzonTeamCreateActActivity with an
 * EzonTeamActCreateViewModel from the provider supplied through the constructor or create.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActCreateViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamCreateActActivity_MembersInjector implements MembersInjector<EzonTeamCreateActActivity> {
  private final Provider<EzonTeamActCreateViewModel> viewModelProvider;

  public EzonTeamCreateActActivity_MembersInjector(
      Provider<EzonTeamActCreateViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamCreateActActivity> create(
      Provider<EzonTeamActCreateViewModel> viewModelProvider) {
    // create is a plain factory that adds nothing beyond calling the constructor.
    return new EzonTeamCreateActActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamCreateActActivity instance) {
    // Fetches a view model each time and hands it to the static setter below.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamCreateActActivity instance,
      EzonTeamActCreateViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
