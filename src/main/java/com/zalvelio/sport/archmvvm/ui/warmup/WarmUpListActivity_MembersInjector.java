/*
 * Dagger members injector that assigns a WarmupViewModel to the activity's viewModel field.
 * injectMembers takes an instance from the provider, and the static injectViewModel writes the
 * package-visible field.
 */
package com.zalvelio.sport.archmvvm.ui.warmup;

import com.zalvelio.sport.archmvvm.viewmodel.warmup.WarmupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WarmUpListActivity_MembersInjector implements MembersInjector<WarmUpListActivity> {
  private final Provider<WarmupViewModel> viewModelProvider;

  public WarmUpListActivity_MembersInjector(Provider<WarmupViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<WarmUpListActivity> create(
      Provider<WarmupViewModel> viewModelProvider) {
    return new WarmUpListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(WarmUpListActivity instance) {
    // Each call asks the provider again, so the instance returned depends on the scope of the
    // provider's binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(WarmUpListActivity instance, WarmupViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
