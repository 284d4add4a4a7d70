/*
 * Sets MaraPostEditActivity's viewModel field with a MaraPostDetailViewModel, the same type the
 * detail screen receives; the provider is stored at construction and read only inside
 * injectMembers.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostEditActivity_MembersInjector implements MembersInjector<MaraPostEditActivity> {
  private final Provider<MaraPostDetailViewModel> viewModelProvider;

  public MaraPostEditActivity_MembersInjector(
      Provider<MaraPostDetailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostEditActivity> create(
      Provider<MaraPostDetailViewModel> viewModelProvider) {
    return new MaraPostEditActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostEditActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Plain assignment with no checks, so a second call replaces the earlier view model.
   */
  public static void injectViewModel(MaraPostEditActivity instance,
      MaraPostDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
