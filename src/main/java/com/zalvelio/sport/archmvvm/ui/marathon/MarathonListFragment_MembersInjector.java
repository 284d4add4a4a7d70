/*
 * Supplies MarathonListFragment's parentViewModel field with a FindSubViewModel. The provider is
 * stored by the constructor or create, and injectMembers gets one instance per call and hands it
 * to the static injectParentViewModel for assignment.
 */
package com.zalvelio.sport.archmvvm.ui.marathon;

import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarathonListFragment_MembersInjector implements MembersInjector<MarathonListFragment> {
  private final Provider<FindSubViewModel> parentViewModelProvider;

  public MarathonListFragment_MembersInjector(Provider<FindSubViewModel> parentViewModelProvider) {
    this.parentViewModelProvider = parentViewModelProvider;
  }

  public static MembersInjector<MarathonListFragment> create(
      Provider<FindSubViewModel> parentViewModelProvider) {
    return new MarathonListFragment_MembersInjector(parentViewModelProvider);
  }

  @Override
  public void injectMembers(MarathonListFragment instance) {
    // The type is the same FindSubViewModel that MarathonCalFragment receives, but here it goes
    // into the field named parentViewModel.
    injectParentViewModel(instance, parentViewModelProvider.get());
  }

  public static void injectParentViewModel(MarathonListFragment instance,
      FindSubViewModel parentViewModel) {
    instance.parentViewModel = parentViewModel;
  }
}
