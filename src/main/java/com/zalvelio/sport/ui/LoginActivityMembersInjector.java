/*
 * Sets LoginActivity's viewModel from a stored CommonViewModel provider: injectMembers takes one
 * value per call and passes it to the public static setter, which can also be called directly with
 * a model obtained elsewhere.
 */
package com.zalvelio.sport.ui;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<CommonViewModel> viewModelProvider;

  public LoginActivityMembersInjector(Provider<CommonViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LoginActivity instance, CommonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
