/*
 * Injects a MaraPostAnimGPSLocationViewModel into a MaraPostGoogleMapAnimActivity: injectMembers
 * gets one value from the stored provider and hands it to the static setter, which assigns the
 * activity's viewModel field without any checks.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostAnimGPSLocationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostGoogleMapAnimActivity_MembersInjector implements MembersInjector<MaraPostGoogleMapAnimActivity> {
  private final Provider<MaraPostAnimGPSLocationViewModel> viewModelProvider;

  public MaraPostGoogleMapAnimActivity_MembersInjector(
      Provider<MaraPostAnimGPSLocationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostGoogleMapAnimActivity> create(
      Provider<MaraPostAnimGPSLocationViewModel> viewModelProvider) {
    return new MaraPostGoogleMapAnimActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostGoogleMapAnimActivity instance) {
    // The value is fetched here and not in create, so constructing the injector obtains no view
    // model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostGoogleMapAnimActivity instance,
      MaraPostAnimGPSLocationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
