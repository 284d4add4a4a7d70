/*
 * Gives FullMarathonActivity its viewModel field. The constructor or create stores a
 * MarathonRaceViewModel provider, and each injectMembers call takes one instance from it and
 * passes it to the static injectViewModel, which only assigns the field.
 */
package com.zalvelio.sport.archmvvm.ui.marathon;

import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullMarathonActivity_MembersInjector implements MembersInjector<FullMarathonActivity> {
  private final Provider<MarathonRaceViewModel> viewModelProvider;

  public FullMarathonActivity_MembersInjector(Provider<MarathonRaceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FullMarathonActivity> create(
      Provider<MarathonRaceViewModel> viewModelProvider) {
    return new FullMarathonActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FullMarathonActivity instance) {
    // The provider is queried once per injected activity; the provider's binding decides whether
    // that returns a shared or a new instance.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(FullMarathonActivity instance, MarathonRaceViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
