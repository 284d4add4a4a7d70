/*
 * Fills two view-model fields of a RunSportItemFragment, mainViewModel and subViewModel, each from
 * its own provider. injectMembers fetches and assigns them in a fixed order, main first, and each
 * static setter touches only its own field, so either can be called alone.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub;

import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunSportItemFragment_MembersInjector implements MembersInjector<RunSportItemFragment> {
  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<SubAllSportDataViewModel> subViewModelProvider;

  /**
   * Both providers are only stored here; no view model is obtained until injection.
   */
  public RunSportItemFragment_MembersInjector(Provider<MainViewModel> mainViewModelProvider,
      Provider<SubAllSportDataViewModel> subViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
    this.subViewModelProvider = subViewModelProvider;
  }

  public static MembersInjector<RunSportItemFragment> create(
      Provider<MainViewModel> mainViewModelProvider,
      Provider<SubAllSportDataViewModel> subViewModelProvider) {
    return new RunSportItemFragment_MembersInjector(mainViewModelProvider, subViewModelProvider);
  }

  @Override
  public void injectMembers(RunSportItemFragment instance) {
    // Main is set before sub, so if the main provider throws, subViewModel stays unassigned.
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectSubViewModel(instance, subViewModelProvider.get());
  }

  public static void injectMainViewModel(RunSportItemFragment instance,
      MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  public static void injectSubViewModel(RunSportItemFragment instance,
      SubAllSportDataViewModel subViewModel) {
    instance.subViewModel = subViewModel;
  }
}
