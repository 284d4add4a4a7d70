/*
 * Dagger members injector for WeightRecordActivity that assigns a WeightRecordViewModel from the
 * held provider to the activity's viewModel field when injectMembers is called.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import com.zalvelio.sport.archmvvm.viewmodel.WeightRecordViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeightRecordActivity_MembersInjector implements MembersInjector<WeightRecordActivity> {
  private final Provider<WeightRecordViewModel> viewModelProvider;

  public WeightRecordActivity_MembersInjector(Provider<WeightRecordViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<WeightRecordActivity> create(
      Provider<WeightRecordViewModel> viewModelProvider) {
    return new WeightRecordActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(WeightRecordActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(WeightRecordActivity instance,
      WeightRecordViewModel viewModel) {
    // Plain field write: the value is stored as given, null included, and any earlier value is
    // replaced.
    instance.viewModel = viewModel;
  }
}
