/*
 * Gives MainActivity its MainViewModel by taking a value from the stored provider and assigning it
 * straight to the activity's viewModel field.
 */
package com.zalvelio.sport.ui;

import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainViewModel> viewModelProvider;

  public MainActivityMembersInjector(Provider<MainViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Takes a value from the provider on every call and writes it through the static setter.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MainActivity instance, MainViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
