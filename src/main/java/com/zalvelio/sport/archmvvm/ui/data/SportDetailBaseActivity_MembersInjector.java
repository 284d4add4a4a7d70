/*
 * Dagger members injector that fills a SportDetailBaseActivity's viewModel field with a
 * SportDataViewModel. injectMembers pulls a value from the stored provider on each call and hands
 * it to the static injectViewModel for the assignment.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportDetailBaseActivity_MembersInjector implements MembersInjector<SportDetailBaseActivity> {
  private final Provider<SportDataViewModel> viewModelProvider;

  public SportDetailBaseActivity_MembersInjector(Provider<SportDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportDetailBaseActivity> create(
      Provider<SportDataViewModel> viewModelProvider) {
    return new SportDetailBaseActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportDetailBaseActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a view model can assign it without going through a
   * provider.
   */
  public static void injectViewModel(SportDetailBaseActivity instance,
      SportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
