/*
 * Supplies an AgreeRunUserInfoFragment with its two view models through Dagger's members-injection
 * contract. A component builds the injector via create, passing one Provider per model.
 * injectMembers then pulls a value from each provider and stores it straight into the fragment's
 * fields. The static inject methods can also be called alone to set a single field, for instance
 * with a test double.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreeRunUserInfoFragment_MembersInjector implements MembersInjector<AgreeRunUserInfoFragment> {
  private final Provider<AgreeRunUserViewModel> viewModelProvider;

  private final Provider<AgreeRunFindViewModel> findViewModelProvider;

  public AgreeRunUserInfoFragment_MembersInjector(
      Provider<AgreeRunUserViewModel> viewModelProvider,
      Provider<AgreeRunFindViewModel> findViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.findViewModelProvider = findViewModelProvider;
  }

  public static MembersInjector<AgreeRunUserInfoFragment> create(
      Provider<AgreeRunUserViewModel> viewModelProvider,
      Provider<AgreeRunFindViewModel> findViewModelProvider) {
    return new AgreeRunUserInfoFragment_MembersInjector(viewModelProvider, findViewModelProvider);
  }

  @Override
  public void injectMembers(AgreeRunUserInfoFragment instance) {
    // Both providers are queried on every call, so whether the fragment gets shared or fresh
    // models depends only on how those providers are bound.
    injectViewModel(instance, viewModelProvider.get());
    injectFindViewModel(instance, findViewModelProvider.get());
  }

  public static void injectViewModel(AgreeRunUserInfoFragment instance,
      AgreeRunUserViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectFindViewModel(AgreeRunUserInfoFragment instance,
      AgreeRunFindViewModel findViewModel) {
    instance.findViewModel = findViewModel;
  }
}
