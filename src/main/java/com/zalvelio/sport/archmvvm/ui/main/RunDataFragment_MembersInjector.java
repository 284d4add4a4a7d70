/*
 * Injects a MainViewModel into RunDataFragment by writing its mainViewModel field. A Dagger
 * Provider supplies the value, which is fetched again on each injectMembers call.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunDataFragment_MembersInjector implements MembersInjector<RunDataFragment> {
  private final Provider<MainViewModel> mainViewModelProvider;

  public RunDataFragment_MembersInjector(Provider<MainViewModel> mainViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
  }

  public static MembersInjector<RunDataFragment> create(
      Provider<MainViewModel> mainViewModelProvider) {
    return new RunDataFragment_MembersInjector(mainViewModelProvider);
  }

  @Override
  public void injectMembers(RunDataFragment instance) {
    // Calls the provider at injection time rather than once in the constructor, so each fragment
    // instance gets whatever the provider yields at that moment.
    injectMainViewModel(instance, mainViewModelProvider.get());
  }

  public static void injectMainViewModel(RunDataFragment instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }
}
