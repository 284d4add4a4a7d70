/*
 * Provides the viewModel of a UserDefinedPlanActivity from a Dagger provider through
 * MembersInjector, for an activity the framework creates before injection can happen.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDefinedPlanActivity_MembersInjector implements MembersInjector<UserDefinedPlanActivity> {
  /**
   * Consulted each time injectMembers runs; no view model is stored here.
   */
  private final Provider<UserDefinedPlanViewModel> viewModelProvider;

  public UserDefinedPlanActivity_MembersInjector(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UserDefinedPlanActivity> create(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    return new UserDefinedPlanActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(UserDefinedPlanActivity instance) {
    // Fetches the view model from the provider and hands it to the static setter.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private; callable without a provider.
   */
  public static void injectViewModel(UserDefinedPlanActivity instance,
      UserDefinedPlanViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
