/*
 * Fills LoginEWatchActivity's viewModel with a CommonViewModel taken from the stored provider,
 * through the same get-then-assign path as the other login injectors.
 */
package com.zalvelio.sport.ui;

import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginEWatchActivityMembersInjector implements MembersInjector<LoginEWatchActivity> {
  private final Provider<CommonViewModel> viewModelProvider;

  public LoginEWatchActivityMembersInjector(Provider<CommonViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(LoginEWatchActivity instance) {
    // A new get() per call; the provider decides whether the returned model is new or shared.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LoginEWatchActivity instance, CommonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
