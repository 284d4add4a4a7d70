/*
 * Gives MensesReminderSetFragment its viewModel field. The SingleDeviceSetViewModel provider from
 * the constructor or create is kept, and each injectMembers call takes one instance and assigns it
 * through the static injectViewModel, which does no more than set the field.
 */
package com.zalvelio.sport.archmvvm.ui.menses;

import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MensesReminderSetFragment_MembersInjector implements MembersInjector<MensesReminderSetFragment> {
  private final Provider<SingleDeviceSetViewModel> viewModelProvider;

  public MensesReminderSetFragment_MembersInjector(
      Provider<SingleDeviceSetViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MensesReminderSetFragment> create(
      Provider<SingleDeviceSetViewModel> viewModelProvider) {
    return new MensesReminderSetFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MensesReminderSetFragment instance) {
    // A new get() happens for every injected fragment; whether instances are shared depends on the
    // provider's binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MensesReminderSetFragment instance,
      SingleDeviceSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
