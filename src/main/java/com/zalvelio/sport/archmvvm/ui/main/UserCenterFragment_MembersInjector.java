/*
 * Fills a UserCenterFragment's two view-model fields from Dagger providers. The constructor or
 * create stores one Provider per field. injectMembers then asks each provider for an instance and
 * hands it to the matching static injector, which assigns the field directly. The static injectors
 * can also be called on their own with a view model obtained elsewhere.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

// 用户中心
public final class UserCenterFragment_MembersInjector implements MembersInjector<UserCenterFragment> {
  /**
   * Supplies the value for the fragment's mainViewModel field each time injectMembers runs.
   */
  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<AgreeRunUserViewModel> userViewModelProvider;

  public UserCenterFragment_MembersInjector(
      Provider<MainViewModel> mainViewModelProvider,
      Provider<AgreeRunUserViewModel> userViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
    this.userViewModelProvider = userViewModelProvider;
  }

  public static MembersInjector<UserCenterFragment> create(
      Provider<MainViewModel> mainViewModelProvider,
      Provider<AgreeRunUserViewModel> userViewModelProvider) {
    return new UserCenterFragment_MembersInjector(mainViewModelProvider, userViewModelProvider);
  }

  @Override
  public void injectMembers(UserCenterFragment instance) {
    // get() is called once per injection, so whether the fragment shares an instance with others
    // depends on how the provider is bound.
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectUserViewModel(instance, userViewModelProvider.get());
  }

  /**
   * Writes straight into the field, so the field must be visible from this package.
   */
  public static void injectMainViewModel(
      UserCenterFragment instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  public static void injectUserViewModel(
      UserCenterFragment instance, AgreeRunUserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }
}
