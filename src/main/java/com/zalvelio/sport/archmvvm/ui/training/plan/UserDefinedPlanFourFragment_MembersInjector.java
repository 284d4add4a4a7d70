/*
 * Supplies a UserDefinedPlanFourFragment with its view model: a Provider passed to the constructor
 * or to create is queried in injectMembers, and the static injectViewModel writes the result into
 * the fragment's package-visible viewModel field.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDefinedPlanFourFragment_MembersInjector implements MembersInjector<UserDefinedPlanFourFragment> {
  private final Provider<UserDefinedPlanViewModel> viewModelProvider;

  public UserDefinedPlanFourFragment_MembersInjector(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UserDefinedPlanFourFragment> create(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    return new UserDefinedPlanFourFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(UserDefinedPlanFourFragment instance) {
    // The provider is asked once per injection, so the fragment receives whatever instance the
    // provider yields at that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(UserDefinedPlanFourFragment instance,
      UserDefinedPlanViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
