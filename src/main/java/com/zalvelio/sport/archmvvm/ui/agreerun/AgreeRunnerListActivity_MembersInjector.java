/*
 * Injects the AgreeRunFindViewModel into an AgreeRunnerListActivity for Dagger. create wraps a
 * provider, and each injectMembers call fetches one value from it and writes it to the activity's
 * viewModel field. The static injectViewModel does the same assignment with a caller-supplied
 * model and no provider.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreeRunnerListActivity_MembersInjector implements MembersInjector<AgreeRunnerListActivity> {
  private final Provider<AgreeRunFindViewModel> viewModelProvider;

  public AgreeRunnerListActivity_MembersInjector(
      Provider<AgreeRunFindViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AgreeRunnerListActivity> create(
      Provider<AgreeRunFindViewModel> viewModelProvider) {
    return new AgreeRunnerListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AgreeRunnerListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AgreeRunnerListActivity instance,
      AgreeRunFindViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
