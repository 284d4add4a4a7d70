/*
 * Dagger members injector for RadarDetailFragment that sets two fields, viewModel and
 * aboutViewModel, each from its own provider. injectMembers fetches one value from each provider
 * per call and assigns viewModel before aboutViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadarDetailFragment_MembersInjector implements MembersInjector<RadarDetailFragment> {
  private final Provider<SportDataViewModel> viewModelProvider;

  /**
   * Supplies the SportDataAboutViewModel, kept separate from viewModelProvider so each field is
   * bound from its own source.
   */
  private final Provider<SportDataAboutViewModel> aboutViewModelProvider;

  public RadarDetailFragment_MembersInjector(Provider<SportDataViewModel> viewModelProvider,
      Provider<SportDataAboutViewModel> aboutViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.aboutViewModelProvider = aboutViewModelProvider;
  }

  public static MembersInjector<RadarDetailFragment> create(
      Provider<SportDataViewModel> viewModelProvider,
      Provider<SportDataAboutViewModel> aboutViewModelProvider) {
    return new RadarDetailFragment_MembersInjector(viewModelProvider, aboutViewModelProvider);
  }

  @Override
  public void injectMembers(RadarDetailFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAboutViewModel(instance, aboutViewModelProvider.get());
  }

  public static void injectViewModel(RadarDetailFragment instance, SportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * Static setters let a component assign either field directly; both fields must be visible to
   * this package.
   */
  public static void injectAboutViewModel(RadarDetailFragment instance,
      SportDataAboutViewModel aboutViewModel) {
    instance.aboutViewModel = aboutViewModel;
  }
}
