/*
 * Fills both of MensesInfoFragment's view model fields: viewModel gets a SingleDeviceSetViewModel
 * and mensesViewModel gets a MensesViewModel, each from its own provider passed to the constructor
 * or create. injectMembers fetches from both providers and assigns through the static setters,
 * which can also be called on their own to set just one field.
 */
package com.zalvelio.sport.archmvvm.ui.menses;

import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MensesInfoFragment_MembersInjector implements MembersInjector<MensesInfoFragment> {
  private final Provider<SingleDeviceSetViewModel> viewModelProvider;

  private final Provider<MensesViewModel> mensesViewModelProvider;

  public MensesInfoFragment_MembersInjector(
      Provider<SingleDeviceSetViewModel> viewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.mensesViewModelProvider = mensesViewModelProvider;
  }

  public static MembersInjector<MensesInfoFragment> create(
      Provider<SingleDeviceSetViewModel> viewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    return new MensesInfoFragment_MembersInjector(viewModelProvider, mensesViewModelProvider);
  }

  @Override
  public void injectMembers(MensesInfoFragment instance) {
    // The fields are set in this order, viewModel first and then mensesViewModel, with each
    // provider queried once per injected fragment.
    injectViewModel(instance, viewModelProvider.get());
    injectMensesViewModel(instance, mensesViewModelProvider.get());
  }

  public static void injectViewModel(MensesInfoFragment instance,
      SingleDeviceSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectMensesViewModel(MensesInfoFragment instance,
      MensesViewModel mensesViewModel) {
    instance.mensesViewModel = mensesViewModel;
  }
}
