/*
 * Injects a HealthDataViewModel from a provider into the viewModel field of a DailyDataFragment.
 * That fragment reads the field for its chart queries. The provider is stored when the injector is
 * built, and each injectMembers call takes one instance from it.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyDataFragment_MembersInjector implements MembersInjector<DailyDataFragment> {
  private final Provider<HealthDataViewModel> viewModelProvider;

  public DailyDataFragment_MembersInjector(Provider<HealthDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DailyDataFragment> create(
      Provider<HealthDataViewModel> viewModelProvider) {
    return new DailyDataFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DailyDataFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a component can set the field with an instance it already has. It assigns without
   * any check.
   */
  public static void injectViewModel(DailyDataFragment instance, HealthDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
