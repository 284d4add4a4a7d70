/*
 * Fills the viewModel field of a BloodPressureActivity with an OxygenBPViewModel: injectMembers
 * pulls one instance from the provider and hands it to the static injectViewModel, which assigns
 * the field.
 */
package com.zalvelio.sport.archmvvm.ui.oxygenbp;

import com.zalvelio.sport.archmvvm.viewmodel.OxygenBPViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BloodPressureActivity_MembersInjector implements MembersInjector<BloodPressureActivity> {
  private final Provider<OxygenBPViewModel> viewModelProvider;

  public BloodPressureActivity_MembersInjector(Provider<OxygenBPViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BloodPressureActivity> create(
      Provider<OxygenBPViewModel> viewModelProvider) {
    return new BloodPressureActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BloodPressureActivity instance) {
    // The provider is queried on every call, so injecting the same activity twice replaces the
    // field with whatever the provider returns at that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BloodPressureActivity instance, OxygenBPViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
