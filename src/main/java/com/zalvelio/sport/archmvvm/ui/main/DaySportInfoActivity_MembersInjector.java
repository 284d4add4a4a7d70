/*
 * Supplies a DaySportInfoActivity with its view model through Dagger's MembersInjector.
 * injectMembers asks the stored provider for a value once per call and hands it to the static
 * injectViewModel, which writes the activity's field directly.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.data.DaySportInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaySportInfoActivity_MembersInjector implements MembersInjector<DaySportInfoActivity> {
  private final Provider<DaySportInfoViewModel> viewModelProvider;

  public DaySportInfoActivity_MembersInjector(Provider<DaySportInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DaySportInfoActivity> create(
      Provider<DaySportInfoViewModel> viewModelProvider) {
    return new DaySportInfoActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DaySportInfoActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Usable without a provider; the field it writes must be non-private for this assignment.
   */
  public static void injectViewModel(DaySportInfoActivity instance,
      DaySportInfoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
