/*
 * Supplies a UserDefinedPlanOneFragment with its view model: a Provider passed to the constructor
 * or to create is queried in injectMembers, and the static injectViewModel writes the result into
 * the fragment's package-visible viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDefinedPlanOneFragment_MembersInjector implements MembersInjector<UserDefinedPlanOneFragment> {
  private final Provider<UserDefinedPlanViewModel> viewModelProvider;

  public UserDefinedPlanOneFragment_MembersInjector(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UserDefinedPlanOneFragment> create(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    return new UserDefinedPlanOneFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(UserDefinedPlanOneFragment instance) {
    // The provider is asked once per injection, so the fragment receives whatever instance the
    // provider yields at that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(UserDefinedPlanOneFragment instance,
      UserDefinedPlanViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
