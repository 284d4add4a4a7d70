/*
 * Fills SummaryActivity's viewModel field through Dagger: injectMembers takes a value from the
 * provider on each call and hands it to injectViewModel, which writes the package-visible field
 * directly.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

import com.zalvelio.sport.archmvvm.viewmodel.SportTypeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryActivity_MembersInjector implements MembersInjector<SummaryActivity> {
  private final Provider<SportTypeViewModel> viewModelProvider;

  public SummaryActivity_MembersInjector(Provider<SportTypeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SummaryActivity> create(
      Provider<SportTypeViewModel> viewModelProvider) {
    return new SummaryActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SummaryActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static so a caller holding a ready value can set the field without a provider.
   */
  public static void injectViewModel(SummaryActivity instance, SportTypeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
