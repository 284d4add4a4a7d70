/*
 * Supplies PersonInfoActivity with a PersonInfoViewModel: injectMembers pulls a value from the
 * provider and the static setter writes it into the activity's viewModel field.
 */
package com.zalvelio.sport.ui;

import com.zalvelio.sport.archmvvm.viewmodel.PersonInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoActivityMembersInjector implements MembersInjector<PersonInfoActivity> {
  private final Provider<PersonInfoViewModel> viewModelProvider;

  public PersonInfoActivityMembersInjector(Provider<PersonInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    // The setter writes the field directly, so viewModel must stay visible to this package and is
    // replaced on every injection.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PersonInfoActivity instance, PersonInfoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
