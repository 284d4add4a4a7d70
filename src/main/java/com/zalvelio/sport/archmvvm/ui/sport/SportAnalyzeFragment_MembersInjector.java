/*
 * Sets the model field of a SportAnalyzeFragment: injectMembers gets a SportViewModel from
 * modelProvider and passes it to injectModel, which assigns it.
 */
package com.zalvelio.sport.archmvvm.ui.sport;

import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportAnalyzeFragment_MembersInjector implements MembersInjector<SportAnalyzeFragment> {
  private final Provider<SportViewModel> modelProvider;

  public SportAnalyzeFragment_MembersInjector(Provider<SportViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<SportAnalyzeFragment> create(
      Provider<SportViewModel> modelProvider) {
    return new SportAnalyzeFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(SportAnalyzeFragment instance) {
    // Fetches from the provider on every call and overwrites any model already set on the
    // fragment.
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(SportAnalyzeFragment instance, SportViewModel model) {
    instance.model = model;
  }
}
