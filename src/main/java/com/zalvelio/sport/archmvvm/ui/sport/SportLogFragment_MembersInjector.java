/*
 * Puts a SportViewModel into a SportLogFragment's model field. injectMembers asks the stored
 * provider for a value on every call and hands it to the static injectModel, which callers can
 * also use to assign a model directly.
 */
package com.zalvelio.sport.archmvvm.ui.sport;

import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportLogFragment_MembersInjector implements MembersInjector<SportLogFragment> {
  private final Provider<SportViewModel> modelProvider;

  public SportLogFragment_MembersInjector(Provider<SportViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<SportLogFragment> create(
      Provider<SportViewModel> modelProvider) {
    return new SportLogFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(SportLogFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(SportLogFragment instance, SportViewModel model) {
    instance.model = model;
  }
}
