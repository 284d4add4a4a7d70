/*
 * Dagger members injector for DataDetailActivity: injectMembers asks the held provider for a
 * WeightChartViewModel and stores it straight into the activity's viewModel field through the
 * static injectViewModel, so that field must be non-private and visible within this package.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import com.zalvelio.sport.archmvvm.viewmodel.WeightChartViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataDetailActivity_MembersInjector implements MembersInjector<DataDetailActivity> {
  private final Provider<WeightChartViewModel> viewModelProvider;

  public DataDetailActivity_MembersInjector(Provider<WeightChartViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DataDetailActivity> create(
      Provider<WeightChartViewModel> viewModelProvider) {
    return new DataDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DataDetailActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(DataDetailActivity instance, WeightChartViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
