/*
 * Gives an EmailRegActivity its AccountViewModel: injectMembers asks the stored provider for a
 * value and passes it to the static setter, which assigns the activity field.
 */
package com.zalvelio.sport.ui;

import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailRegActivityMembersInjector implements MembersInjector<EmailRegActivity> {
  private final Provider<AccountViewModel> viewModelProvider;

  public EmailRegActivityMembersInjector(Provider<AccountViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(EmailRegActivity instance) {
    // get() runs on every injection, so whether activities share one model is decided by how the
    // provider is bound, not here.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so accountViewModel must stay non-private.
   */
  public static void injectViewModel(EmailRegActivity instance, AccountViewModel viewModel) {
    instance.accountViewModel = viewModel;
  }
}
