/*
 * Dagger members injector that fills the activity's viewModel field with a HealthDataViewModel
 * taken from the stored provider. The create factory only wraps the provider. injectMembers calls
 * provider.get() once per injection, so the provider's scope decides whether activities share one
 * instance.
 */
package com.zalvelio.sport.archmvvm.ui;

import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandscapeStepHrDataActivity_MembersInjector implements MembersInjector<LandscapeStepHrDataActivity> {
  private final Provider<HealthDataViewModel> viewModelProvider;

  public LandscapeStepHrDataActivity_MembersInjector(
      Provider<HealthDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LandscapeStepHrDataActivity> create(
      Provider<HealthDataViewModel> viewModelProvider) {
    return new LandscapeStepHrDataActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LandscapeStepHrDataActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Plain field write. It does not check whether a view model is already set, so a second call
   * replaces it.
   */
  public static void injectViewModel(LandscapeStepHrDataActivity instance,
      HealthDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
