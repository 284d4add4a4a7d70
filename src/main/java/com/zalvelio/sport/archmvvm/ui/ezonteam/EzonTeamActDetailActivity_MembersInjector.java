/*
 * Dagger member injector that sets the viewModel field of EzonTeamActDetailActivity to an
 * EzonTeamActInfoViewModel taken from the provider passed to the constructor or create.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamActDetailActivity_MembersInjector implements MembersInjector<EzonTeamActDetailActivity> {
  private final Provider<EzonTeamActInfoViewModel> viewModelProvider;

  public EzonTeamActDetailActivity_MembersInjector(
      Provider<EzonTeamActInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamActDetailActivity> create(
      Provider<EzonTeamActInfoViewModel> viewModelProvider) {
    return new EzonTeamActDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamActDetailActivity instance) {
    // Asks the provider once per call, so whether repeated calls share one view model depends on
    // the provider's scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamActDetailActivity instance,
      EzonTeamActInfoViewModel viewModel) {
    // This is a direct field write, so the field must be visible to this package.
    instance.viewModel = viewModel;
  }
}
