/*
 * Populates three view-model fields of a FindFragment via Dagger's MembersInjector. The
 * constructor or create stores three providers. Every injectMembers call pulls one value from
 * each, in field order, and routes it to a static inject method that writes the fragment field.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFragment_MembersInjector implements MembersInjector<FindFragment> {
  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<EzonTeamSearchViewModel> ezonTeamSearchViewModelProvider;

  private final Provider<MaraPostListViewModel> maraPostViewModelProvider;

  public FindFragment_MembersInjector(Provider<MainViewModel> mainViewModelProvider,
      Provider<EzonTeamSearchViewModel> ezonTeamSearchViewModelProvider,
      Provider<MaraPostListViewModel> maraPostViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
    this.ezonTeamSearchViewModelProvider = ezonTeamSearchViewModelProvider;
    this.maraPostViewModelProvider = maraPostViewModelProvider;
  }

  /**
   * Same as the constructor; because the three providers have distinct types, passing them in the
   * wrong order fails to compile.
   */
  public static MembersInjector<FindFragment> create(
      Provider<MainViewModel> mainViewModelProvider,
      Provider<EzonTeamSearchViewModel> ezonTeamSearchViewModelProvider,
      Provider<MaraPostListViewModel> maraPostViewModelProvider) {
    return new FindFragment_MembersInjector(mainViewModelProvider, ezonTeamSearchViewModelProvider, maraPostViewModelProvider);
  }

  @Override
  public void injectMembers(FindFragment instance) {
    // Each get runs on every call, so injecting the same fragment again replaces all three fields
    // with whatever the providers return then.
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectEzonTeamSearchViewModel(instance, ezonTeamSearchViewModelProvider.get());
    injectMaraPostViewModel(instance, maraPostViewModelProvider.get());
  }

  public static void injectMainViewModel(FindFragment instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  public static void injectEzonTeamSearchViewModel(FindFragment instance,
      EzonTeamSearchViewModel ezonTeamSearchViewModel) {
    instance.ezonTeamSearchViewModel = ezonTeamSearchViewModel;
  }

  /**
   * The static setters let a caller assign a value directly, bypassing the providers.
   */
  public static void injectMaraPostViewModel(FindFragment instance,
      MaraPostListViewModel maraPostViewModel) {
    instance.maraPostViewModel = maraPostViewModel;
  }
}
