/*
 * Injects LoginDirectActivity's viewModel from a CommonViewModel provider, taking a value from the
 * provider and handing it to the static setter, the same path as the other injectors in this
 * package.
 */
package com.zalvelio.sport.ui;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginDirectActivityMembersInjector implements MembersInjector<LoginDirectActivity> {
  private final Provider<CommonViewModel> viewModelProvider;

  public LoginDirectActivityMembersInjector(Provider<CommonViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(LoginDirectActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Plain field assignment, so the activity's viewModel field must not be private, and each
   * injection overwrites it.
   */
  public static void injectViewModel(LoginDirectActivity instance, CommonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
