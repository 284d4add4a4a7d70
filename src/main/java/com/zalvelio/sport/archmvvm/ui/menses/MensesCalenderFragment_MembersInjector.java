/*
 * Fills MensesCalenderFragment's mensesViewModel field. The constructor or create keeps a
 * MensesViewModel provider, and injectMembers takes one instance from it and passes it to the
 * static injectMensesViewModel, which only assigns the field.
 */
package com.zalvelio.sport.archmvvm.ui.menses;

import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MensesCalenderFragment_MembersInjector implements MembersInjector<MensesCalenderFragment> {
  private final Provider<MensesViewModel> mensesViewModelProvider;

  public MensesCalenderFragment_MembersInjector(
      Provider<MensesViewModel> mensesViewModelProvider) {
    this.mensesViewModelProvider = mensesViewModelProvider;
  }

  public static MembersInjector<MensesCalenderFragment> create(
      Provider<MensesViewModel> mensesViewModelProvider) {
    return new MensesCalenderFragment_MembersInjector(mensesViewModelProvider);
  }

  @Override
  public void injectMembers(MensesCalenderFragment instance) {
    // A separate get() runs for each fragment injected; sharing, if any, comes from how the
    // provider is bound.
    injectMensesViewModel(instance, mensesViewModelProvider.get());
  }

  public static void injectMensesViewModel(MensesCalenderFragment instance,
      MensesViewModel mensesViewModel) {
    instance.mensesViewModel = mensesViewModel;
  }
}
