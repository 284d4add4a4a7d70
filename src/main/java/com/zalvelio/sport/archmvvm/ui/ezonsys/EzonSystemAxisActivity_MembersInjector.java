/*
 * Gives an EzonSystemAxisActivity its EzonSystemViewModel. create builds an injector around the
 * provider, and injectMembers takes a view model from it and passes it to the static
 * injectEzonSystemViewModel, which sets the activity's ezonSystemViewModel field directly.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys;

import com.zalvelio.sport.archmvvm.viewmodel.EzonSystemViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonSystemAxisActivity_MembersInjector implements MembersInjector<EzonSystemAxisActivity> {
  private final Provider<EzonSystemViewModel> ezonSystemViewModelProvider;

  public EzonSystemAxisActivity_MembersInjector(
      Provider<EzonSystemViewModel> ezonSystemViewModelProvider) {
    this.ezonSystemViewModelProvider = ezonSystemViewModelProvider;
  }

  public static MembersInjector<EzonSystemAxisActivity> create(
      Provider<EzonSystemViewModel> ezonSystemViewModelProvider) {
    return new EzonSystemAxisActivity_MembersInjector(ezonSystemViewModelProvider);
  }

  @Override
  public void injectMembers(EzonSystemAxisActivity instance) {
    // The provider is queried each time an activity is injected, so reuse of one view model
    // depends on its binding.
    injectEzonSystemViewModel(instance, ezonSystemViewModelProvider.get());
  }

  public static void injectEzonSystemViewModel(EzonSystemAxisActivity instance,
      EzonSystemViewModel ezonSystemViewModel) {
    // Needs ezonSystemViewModel to be non-private so this class in the same package can assign it.
    instance.ezonSystemViewModel = ezonSystemViewModel;
  }
}
