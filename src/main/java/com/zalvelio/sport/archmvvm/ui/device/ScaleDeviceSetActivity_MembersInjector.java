/*
 * Dagger members injector for ScaleDeviceSetActivity: it holds a Provider of ScaleSetViewModel
 * and, when injectMembers runs, assigns the provided instance directly to the activity's viewModel
 * field.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import com.zalvelio.sport.archmvvm.viewmodel.ScaleSetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScaleDeviceSetActivity_MembersInjector implements MembersInjector<ScaleDeviceSetActivity> {
  private final Provider<ScaleSetViewModel> viewModelProvider;

  public ScaleDeviceSetActivity_MembersInjector(Provider<ScaleSetViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ScaleDeviceSetActivity> create(
      Provider<ScaleSetViewModel> viewModelProvider) {
    return new ScaleDeviceSetActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ScaleDeviceSetActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so the field can be set with any instance without building an injector; the assignment
   * compiles only because the field is not private.
   */
  public static void injectViewModel(ScaleDeviceSetActivity instance, ScaleSetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
