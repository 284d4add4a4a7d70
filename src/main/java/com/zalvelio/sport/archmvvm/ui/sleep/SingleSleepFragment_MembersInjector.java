/*
 * Supplies a SingleSleepFragment with its SleepViewModel: injectMembers takes one instance from
 * the stored provider and passes it to injectViewModel, which writes the fragment's viewModel
 * field.
 */
package com.zalvelio.sport.archmvvm.ui.sleep;

import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleSleepFragment_MembersInjector implements MembersInjector<SingleSleepFragment> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SingleSleepFragment_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SingleSleepFragment> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SingleSleepFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SingleSleepFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SingleSleepFragment instance, SleepViewModel viewModel) {
    // A direct field write, so viewModel cannot be private in SingleSleepFragment; being static,
    // this also lets a caller set the field without going through a provider.
    instance.viewModel = viewModel;
  }
}
