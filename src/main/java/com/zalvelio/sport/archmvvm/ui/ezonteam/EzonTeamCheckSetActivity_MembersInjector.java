/*
 * Dagger member injector that gives EzonTeamCheckSetActivity its EzonTeamCheckinSetViewModel, read
 * from the provider held since construction and written straight into the viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamCheckinSetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamCheckSetActivity_MembersInjector implements MembersInjector<EzonTeamCheckSetActivity> {
  private final Provider<EzonTeamCheckinSetViewModel> viewModelProvider;

  public EzonTeamCheckSetActivity_MembersInjector(
      Provider<EzonTeamCheckinSetViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EzonTeamCheckSetActivity> create(
      Provider<EzonTeamCheckinSetViewModel> viewModelProvider) {
    return new EzonTeamCheckSetActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamCheckSetActivity instance) {
    // The provider is consulted on every injectMembers call; nothing is cached here.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamCheckSetActivity instance,
      EzonTeamCheckinSetViewModel viewModel) {
    // Overwrites any earlier value, and a null passed by the caller is stored as is.
    instance.viewModel = viewModel;
  }
}
