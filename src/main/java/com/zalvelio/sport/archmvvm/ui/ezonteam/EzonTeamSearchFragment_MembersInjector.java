/*
 * Dagger member injector that gives EzonTeamSearchFragment an EzonTeamSearchViewModel in viewModel
 * and an EzonTeamHomeViewModel in ezonTeamHomeViewModel, each from its own provider. injectMembers
 * fills the search field before the home field.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamSearchFragment_MembersInjector implements MembersInjector<EzonTeamSearchFragment> {
  private final Provider<EzonTeamSearchViewModel> viewModelProvider;

  private final Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider;

  /**
   * The search provider comes first and the home provider second, both in this constructor and in
   * create.
   */
  public EzonTeamSearchFragment_MembersInjector(
      Provider<EzonTeamSearchViewModel> viewModelProvider,
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
  }

  public static MembersInjector<EzonTeamSearchFragment> create(
      Provider<EzonTeamSearchViewModel> viewModelProvider,
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider) {
    return new EzonTeamSearchFragment_MembersInjector(viewModelProvider, ezonTeamHomeViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamSearchFragment instance) {
    // If the search provider throws, injection stops before either field is written.
    injectViewModel(instance, viewModelProvider.get());
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
  }

  public static void injectViewModel(EzonTeamSearchFragment instance,
      EzonTeamSearchViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectEzonTeamHomeViewModel(EzonTeamSearchFragment instance,
      EzonTeamHomeViewModel ezonTeamHomeViewModel) {
    // Sets only the home field and leaves viewModel as it was.
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }
}
