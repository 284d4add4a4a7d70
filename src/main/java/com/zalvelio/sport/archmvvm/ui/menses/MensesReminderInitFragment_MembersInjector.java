/*
 * Assigns MensesReminderInitFragment's viewModel field from a stored SingleDeviceSetViewModel
 * provider. injectMembers gets one instance per call and passes it to the static injectViewModel,
 * which only sets the field that buildTitleTopBar uses through viewModel.
 */
package com.zalvelio.sport.archmvvm.ui.menses;

import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MensesReminderInitFragment_MembersInjector implements MembersInjector<MensesReminderInitFragment> {
  private final Provider<SingleDeviceSetViewModel> viewModelProvider;

  public MensesReminderInitFragment_MembersInjector(
      Provider<SingleDeviceSetViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MensesReminderInitFragment> create(
      Provider<SingleDeviceSetViewModel> viewModelProvider) {
    return new MensesReminderInitFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MensesReminderInitFragment instance) {
    // The provider is queried once per injected fragment; the instance is whatever its binding
    // yields.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MensesReminderInitFragment instance,
      SingleDeviceSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
