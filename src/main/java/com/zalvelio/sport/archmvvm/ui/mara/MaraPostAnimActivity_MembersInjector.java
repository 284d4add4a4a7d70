/*
 * Injects a MaraPostAnimGPSLocationViewModel into a MaraPostAnimActivity: the provider handed to
 * create or the constructor is kept, and injectMembers gets one value from it and assigns the
 * activity's viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostAnimGPSLocationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostAnimActivity_MembersInjector implements MembersInjector<MaraPostAnimActivity> {
  /**
   * The same view-model type is also wired into MaraPostGoogleMapAnimActivity by its own injector
   * in this package.
   */
  private final Provider<MaraPostAnimGPSLocationViewModel> viewModelProvider;

  public MaraPostAnimActivity_MembersInjector(
      Provider<MaraPostAnimGPSLocationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostAnimActivity> create(
      Provider<MaraPostAnimGPSLocationViewModel> viewModelProvider) {
    return new MaraPostAnimActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostAnimActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostAnimActivity instance,
      MaraPostAnimGPSLocationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
