/*
 * Injects a MaraPostListViewModel, the type the list activity also receives, into a
 * MaraPostSquareListFragment by taking one value from the stored provider in injectMembers and
 * assigning the fragment's viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostSquareListFragment_MembersInjector implements MembersInjector<MaraPostSquareListFragment> {
  private final Provider<MaraPostListViewModel> viewModelProvider;

  public MaraPostSquareListFragment_MembersInjector(
      Provider<MaraPostListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostSquareListFragment> create(
      Provider<MaraPostListViewModel> viewModelProvider) {
    return new MaraPostSquareListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostSquareListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Being static, this setter can be called with a view model obtained elsewhere, bypassing the
   * provider.
   */
  public static void injectViewModel(MaraPostSquareListFragment instance,
      MaraPostListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
