/*
 * Sets RunSportItemFragmentGoogle's viewModel field to a RunSportViewModel taken from a provider;
 * create and the constructor only store the provider, and the view model is first requested when
 * injectMembers runs.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub;

import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunSportItemFragmentGoogle_MembersInjector implements MembersInjector<RunSportItemFragmentGoogle> {
  private final Provider<RunSportViewModel> viewModelProvider;

  public RunSportItemFragmentGoogle_MembersInjector(
      Provider<RunSportViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RunSportItemFragmentGoogle> create(
      Provider<RunSportViewModel> viewModelProvider) {
    return new RunSportItemFragmentGoogle_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RunSportItemFragmentGoogle instance) {
    // Each call requests a value from the provider again and overwrites whatever the field held
    // before.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RunSportItemFragmentGoogle instance,
      RunSportViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
