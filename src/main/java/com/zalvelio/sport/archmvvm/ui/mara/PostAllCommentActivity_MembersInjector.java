/*
 * Sets PostAllCommentActivity's viewModel field to a MaraPostDetailViewModel taken from the stored
 * provider each time injectMembers runs, through the static setter.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostAllCommentActivity_MembersInjector implements MembersInjector<PostAllCommentActivity> {
  private final Provider<MaraPostDetailViewModel> viewModelProvider;

  public PostAllCommentActivity_MembersInjector(
      Provider<MaraPostDetailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PostAllCommentActivity> create(
      Provider<MaraPostDetailViewModel> viewModelProvider) {
    return new PostAllCommentActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PostAllCommentActivity instance) {
    // One provider call per injection; the injector itself keeps no reference to the value it
    // hands out.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PostAllCommentActivity instance,
      MaraPostDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
