/*
 * Dagger members injector that fills the fragment's package-visible viewModel field. injectMembers
 * takes one instance from the provider on each call and hands it to the static injectViewModel,
 * which writes the field directly.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserDefinedPlanTwoFragment_MembersInjector implements MembersInjector<UserDefinedPlanTwoFragment> {
  private final Provider<UserDefinedPlanViewModel> viewModelProvider;

  public UserDefinedPlanTwoFragment_MembersInjector(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UserDefinedPlanTwoFragment> create(
      Provider<UserDefinedPlanViewModel> viewModelProvider) {
    return new UserDefinedPlanTwoFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(UserDefinedPlanTwoFragment instance) {
    // get() is called on every injection, so whether two fragments share an instance depends on
    // how the provider's binding is scoped.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(UserDefinedPlanTwoFragment instance,
      UserDefinedPlanViewModel viewModel) {
    // A direct field write, which works only because the class is in the fragment's package and
    // the field is not private.
    instance.viewModel = viewModel;
  }
}
