/*
 * Supplies MaraPostListActivity's viewModel field from a MaraPostListViewModel provider;
 * injectMembers fetches the value and the static setter assigns it.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostListActivity_MembersInjector implements MembersInjector<MaraPostListActivity> {
  /**
   * The same view-model type also goes to MaraPostSquareListFragment through its own injector in
   * this package.
   */
  private final Provider<MaraPostListViewModel> viewModelProvider;

  public MaraPostListActivity_MembersInjector(Provider<MaraPostListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostListActivity> create(
      Provider<MaraPostListViewModel> viewModelProvider) {
    return new MaraPostListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostListActivity instance,
      MaraPostListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
