/*
 * Gives a TestFragment its SubAllSportDataViewModel: the injector keeps a provider, and each
 * injectMembers call takes one value from it and writes it into the fragment's
 * subAllSportDataViewModel field through the static setter.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub;

import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestFragment_MembersInjector implements MembersInjector<TestFragment> {
  private final Provider<SubAllSportDataViewModel> subAllSportDataViewModelProvider;

  public TestFragment_MembersInjector(
      Provider<SubAllSportDataViewModel> subAllSportDataViewModelProvider) {
    this.subAllSportDataViewModelProvider = subAllSportDataViewModelProvider;
  }

  public static MembersInjector<TestFragment> create(
      Provider<SubAllSportDataViewModel> subAllSportDataViewModelProvider) {
    return new TestFragment_MembersInjector(subAllSportDataViewModelProvider);
  }

  @Override
  public void injectMembers(TestFragment instance) {
    // The value is passed straight through with no check, so a null from the provider would be
    // stored as is.
    injectSubAllSportDataViewModel(instance, subAllSportDataViewModelProvider.get());
  }

  public static void injectSubAllSportDataViewModel(TestFragment instance,
      SubAllSportDataViewModel subAllSportDataViewModel) {
    instance.subAllSportDataViewModel = subAllSportDataViewModel;
  }
}
