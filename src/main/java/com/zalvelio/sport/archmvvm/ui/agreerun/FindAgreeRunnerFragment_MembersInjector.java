/*
 * Gives a FindAgreeRunnerFragment its AgreeRunFindViewModel under Dagger members injection; this
 * is the same model type the runner list activity receives. The injector holds one provider and
 * asks it for a value on every injectMembers call. It assigns the result directly to the
 * fragment's viewModel field, so that field must be reachable from this package.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindAgreeRunnerFragment_MembersInjector implements MembersInjector<FindAgreeRunnerFragment> {
  private final Provider<AgreeRunFindViewModel> viewModelProvider;

  public FindAgreeRunnerFragment_MembersInjector(
      Provider<AgreeRunFindViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FindAgreeRunnerFragment> create(
      Provider<AgreeRunFindViewModel> viewModelProvider) {
    return new FindAgreeRunnerFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FindAgreeRunnerFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(FindAgreeRunnerFragment instance,
      AgreeRunFindViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
