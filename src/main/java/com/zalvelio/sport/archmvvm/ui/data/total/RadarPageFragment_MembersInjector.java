/*
 * Fills two view-model fields on a RadarPageFragment from two Providers held since construction.
 * Each injectMembers call asks each provider for one value, writing viewModel first and
 * aboutViewModel second. The static inject methods let a caller set either field alone.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadarPageFragment_MembersInjector implements MembersInjector<RadarPageFragment> {
  private final Provider<SportDataViewModel> viewModelProvider;

  private final Provider<SportDataAboutViewModel> aboutViewModelProvider;

  public RadarPageFragment_MembersInjector(Provider<SportDataViewModel> viewModelProvider,
      Provider<SportDataAboutViewModel> aboutViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.aboutViewModelProvider = aboutViewModelProvider;
  }

  public static MembersInjector<RadarPageFragment> create(
      Provider<SportDataViewModel> viewModelProvider,
      Provider<SportDataAboutViewModel> aboutViewModelProvider) {
    return new RadarPageFragment_MembersInjector(viewModelProvider, aboutViewModelProvider);
  }

  /**
   * Both static setters assign the fragment's fields directly, so those fields must not be
   * private.
   */
  public static void injectAboutViewModel(RadarPageFragment instance,
      SportDataAboutViewModel aboutViewModel) {
    instance.aboutViewModel = aboutViewModel;
  }

  public static void injectViewModel(RadarPageFragment instance, SportDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(RadarPageFragment instance) {
    // If the first provider's get throws, aboutViewModel is never set.
    injectViewModel(instance, viewModelProvider.get());
    injectAboutViewModel(instance, aboutViewModelProvider.get());
  }
}
