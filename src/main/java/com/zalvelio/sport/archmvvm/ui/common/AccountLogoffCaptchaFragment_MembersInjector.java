/*
 * Supplies an AccountLogoffCaptchaFragment with its AccountViewModel through Dagger member
 * injection: create wraps a provider, injectMembers asks it for a view model, and injectViewModel
 * writes that view model straight into the fragment's viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.common;

import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLogoffCaptchaFragment_MembersInjector implements MembersInjector<AccountLogoffCaptchaFragment> {
  private final Provider<AccountViewModel> viewModelProvider;

  public AccountLogoffCaptchaFragment_MembersInjector(Provider<AccountViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountLogoffCaptchaFragment> create(
      Provider<AccountViewModel> viewModelProvider) {
    return new AccountLogoffCaptchaFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountLogoffCaptchaFragment instance) {
    // The provider is asked again on every injectMembers call, so its binding decides whether each
    // fragment gets the same view model or a new one.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AccountLogoffCaptchaFragment instance,
      AccountViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
