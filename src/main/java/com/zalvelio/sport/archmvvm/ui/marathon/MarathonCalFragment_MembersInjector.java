/*
 * Fills MarathonCalFragment's viewModel field with a FindSubViewModel. The provider is kept from
 * the constructor or create, and injectMembers gets an instance from it and assigns it through the
 * static injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.marathon;

import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonCalFragment_MembersInjector implements MembersInjector<MarathonCalFragment> {
  private final Provider<FindSubViewModel> viewModelProvider;

  public MarathonCalFragment_MembersInjector(Provider<FindSubViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MarathonCalFragment> create(
      Provider<FindSubViewModel> viewModelProvider) {
    return new MarathonCalFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MarathonCalFragment instance) {
    // The provider's get() runs on every injectMembers call, once for each fragment injected.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MarathonCalFragment instance, FindSubViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
