/*
 * Fills the viewModel field of a MyGrowthActivity with a GrowthViewModel taken from a provider.
 * The constructor and create only store the provider, and injectMembers does the work.
 */
package com.zalvelio.sport.archmvvm.ui.grow;

import com.zalvelio.sport.archmvvm.viewmodel.GrowthViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyGrowthActivity_MembersInjector implements MembersInjector<MyGrowthActivity> {
  private final Provider<GrowthViewModel> viewModelProvider;

  public MyGrowthActivity_MembersInjector(Provider<GrowthViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MyGrowthActivity> create(
      Provider<GrowthViewModel> viewModelProvider) {
    return new MyGrowthActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MyGrowthActivity instance) {
    // Asks the provider again on every call, so whether two injections share one view model
    // depends on the provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MyGrowthActivity instance, GrowthViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
