/*
 * Writes a GrowthViewModel from a provider into the viewModel field of a MyGrowthDetailsActivity.
 * The provider is stored when the injector is built and is read only when injectMembers runs.
 */
package com.zalvelio.sport.archmvvm.ui.grow;

import com.zalvelio.sport.archmvvm.viewmodel.GrowthViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyGrowthDetailsActivity_MembersInjector implements MembersInjector<MyGrowthDetailsActivity> {
  private final Provider<GrowthViewModel> viewModelProvider;

  public MyGrowthDetailsActivity_MembersInjector(Provider<GrowthViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MyGrowthDetailsActivity> create(
      Provider<GrowthViewModel> viewModelProvider) {
    return new MyGrowthDetailsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MyGrowthDetailsActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a view model can set the field without a provider. It
   * assigns whatever it is given, with no null check.
   */
  public static void injectViewModel(MyGrowthDetailsActivity instance, GrowthViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
