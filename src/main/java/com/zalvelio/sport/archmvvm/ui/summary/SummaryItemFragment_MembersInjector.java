/*
 * Fills the fragment's viewModel field from a Provider. create wraps the provider, and
 * injectMembers fetches a SportTypeViewModel on each call and passes it to injectViewModel, which
 * writes the package-private field directly.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

import com.zalvelio.sport.archmvvm.viewmodel.SportTypeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryItemFragment_MembersInjector implements MembersInjector<SummaryItemFragment> {
  private final Provider<SportTypeViewModel> viewModelProvider;

  public SummaryItemFragment_MembersInjector(Provider<SportTypeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SummaryItemFragment> create(
      Provider<SportTypeViewModel> viewModelProvider) {
    return new SummaryItemFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SummaryItemFragment instance) {
    // get() is called on every injection, so whether the fragments share one instance depends on
    // how the provider is scoped.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SummaryItemFragment instance, SportTypeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
