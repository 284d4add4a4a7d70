/*
 * Fills the viewModel field of an AccountLogoffFragment for Dagger member injection: injectMembers
 * takes one AccountViewModel from the stored provider and passes it to injectViewModel, which
 * assigns the field directly.
 */
package com.zalvelio.sport.archmvvm.ui.common;

import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLogoffFragment_MembersInjector implements MembersInjector<AccountLogoffFragment> {
  private final Provider<AccountViewModel> viewModelProvider;

  public AccountLogoffFragment_MembersInjector(Provider<AccountViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountLogoffFragment> create(
      Provider<AccountViewModel> viewModelProvider) {
    return new AccountLogoffFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountLogoffFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Being static, this can also be called with a view model chosen by the caller, which skips the
   * provider.
   */
  public static void injectViewModel(AccountLogoffFragment instance, AccountViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
