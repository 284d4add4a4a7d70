/*
 * Fills a fragment's view-model field from a provider: injectMembers asks the stored provider for
 * one FindSubViewModel per call and hands it to the static setter, which writes the fragment's
 * subViewModel field directly.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub;

import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonClassFragment_MembersInjector implements MembersInjector<EzonClassFragment> {
  private final Provider<FindSubViewModel> subViewModelProvider;

  public EzonClassFragment_MembersInjector(Provider<FindSubViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<EzonClassFragment> create(
      Provider<FindSubViewModel> subViewModelProvider) {
    return new EzonClassFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(EzonClassFragment instance) {
    // The provider is queried on every call, so whether repeated injections share one view model
    // depends on how that provider is bound.
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  public static void injectSubViewModel(EzonClassFragment instance,
      FindSubViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
