/*
 * Supplies MaraPostDetailActivity's viewModel field from a MaraPostDetailViewModel provider,
 * taking one value per injectMembers call and assigning it through the static setter.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostDetailActivity_MembersInjector implements MembersInjector<MaraPostDetailActivity> {
  /**
   * MaraPostEditActivity and PostAllCommentActivity are injected with this same view-model type by
   * their own injectors.
   */
  private final Provider<MaraPostDetailViewModel> viewModelProvider;

  public MaraPostDetailActivity_MembersInjector(
      Provider<MaraPostDetailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostDetailActivity> create(
      Provider<MaraPostDetailViewModel> viewModelProvider) {
    return new MaraPostDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostDetailActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostDetailActivity instance,
      MaraPostDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
