/*
 * Gives a MaraPostLikeListFragment its MaraPostLikeListViewModel: the constructor keeps the
 * provider, injectMembers reads one value from it per call, and the static setter writes that
 * value into the fragment's viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostLikeListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostLikeListFragment_MembersInjector implements MembersInjector<MaraPostLikeListFragment> {
  private final Provider<MaraPostLikeListViewModel> viewModelProvider;

  public MaraPostLikeListFragment_MembersInjector(
      Provider<MaraPostLikeListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostLikeListFragment> create(
      Provider<MaraPostLikeListViewModel> viewModelProvider) {
    return new MaraPostLikeListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostLikeListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostLikeListFragment instance,
      MaraPostLikeListViewModel viewModel) {
    // The field is overwritten on each call, so injecting the same fragment twice keeps only the
    // later value.
    instance.viewModel = viewModel;
  }
}
