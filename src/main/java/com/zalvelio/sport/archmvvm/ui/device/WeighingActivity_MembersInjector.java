/*
 * Dagger members injector for WeighingActivity. Its one injected member is weighingViewModel,
 * which injectMembers fills by calling get on the provider held since construction and passing the
 * result to the static setter.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import com.zalvelio.sport.archmvvm.viewmodel.WeighingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeighingActivity_MembersInjector implements MembersInjector<WeighingActivity> {
  private final Provider<WeighingViewModel> weighingViewModelProvider;

  public WeighingActivity_MembersInjector(
      Provider<WeighingViewModel> weighingViewModelProvider) {
    this.weighingViewModelProvider = weighingViewModelProvider;
  }

  public static MembersInjector<WeighingActivity> create(
      Provider<WeighingViewModel> weighingViewModelProvider) {
    return new WeighingActivity_MembersInjector(weighingViewModelProvider);
  }

  @Override
  public void injectMembers(WeighingActivity instance) {
    // The provider is queried on every injectMembers call, so injecting the same activity twice
    // replaces the field with whatever the second get returns.
    injectWeighingViewModel(instance, weighingViewModelProvider.get());
  }

  public static void injectWeighingViewModel(WeighingActivity instance,
      WeighingViewModel weighingViewModel) {
    instance.weighingViewModel = weighingViewModel;
  }
}
