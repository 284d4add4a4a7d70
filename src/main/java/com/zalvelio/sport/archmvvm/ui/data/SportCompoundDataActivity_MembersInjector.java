/*
 * Dagger members injector that fills a SportCompoundDataActivity's viewModel field from a
 * provider. The constructor or create stores the provider, and each injectMembers call takes a
 * value from it and passes it to the static injectViewModel, which assigns the field.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportCompoundDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportCompoundDataActivity_MembersInjector implements MembersInjector<SportCompoundDataActivity> {
  private final Provider<SportCompoundDataViewModel> viewModelProvider;

  public SportCompoundDataActivity_MembersInjector(
      Provider<SportCompoundDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportCompoundDataActivity> create(
      Provider<SportCompoundDataViewModel> viewModelProvider) {
    return new SportCompoundDataActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportCompoundDataActivity instance) {
    // get is called on every injection, so whether activities share an instance depends on how the
    // provider's binding is scoped.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportCompoundDataActivity instance,
      SportCompoundDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
