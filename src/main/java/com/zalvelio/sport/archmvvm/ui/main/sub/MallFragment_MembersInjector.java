/*
 * Injects a FindSubViewModel into a MallFragment: the stored provider supplies the value when
 * injectMembers runs, and the static setter assigns it to the fragment's subViewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub;

import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallFragment_MembersInjector implements MembersInjector<MallFragment> {
  private final Provider<FindSubViewModel> subViewModelProvider;

  public MallFragment_MembersInjector(Provider<FindSubViewModel> subViewModelProvider) {
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<MallFragment> create(
      Provider<FindSubViewModel> subViewModelProvider) {
    return new MallFragment_MembersInjector(subViewModelProvider);
  }

  @Override
  public void injectMembers(MallFragment instance) {
    // The provider is only queried here, not in the constructor or create, so building the
    // injector does not obtain a view model.
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  public static void injectSubViewModel(MallFragment instance, FindSubViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
