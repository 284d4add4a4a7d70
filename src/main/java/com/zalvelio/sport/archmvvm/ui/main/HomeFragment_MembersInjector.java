/*
 * Injects three view models into a HomeFragment through Dagger's MembersInjector. The providers
 * are captured at construction. injectMembers then calls get on each in a fixed order (plan model,
 * main model, menses model) and passes each result to a static method that writes the matching
 * fragment field.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<UserDefinedPlanViewModel> userDefinedPlanViewModelProvider;

  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<MensesViewModel> mensesViewModelProvider;

  public HomeFragment_MembersInjector(
      Provider<UserDefinedPlanViewModel> userDefinedPlanViewModelProvider,
      Provider<MainViewModel> mainViewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    this.userDefinedPlanViewModelProvider = userDefinedPlanViewModelProvider;
    this.mainViewModelProvider = mainViewModelProvider;
    this.mensesViewModelProvider = mensesViewModelProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<UserDefinedPlanViewModel> userDefinedPlanViewModelProvider,
      Provider<MainViewModel> mainViewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    return new HomeFragment_MembersInjector(userDefinedPlanViewModelProvider, mainViewModelProvider, mensesViewModelProvider);
  }

  /**
   * No null check is made on instance or on provider results, so a null provider value is stored
   * as is, and a null instance fails at the first field write.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectUserDefinedPlanViewModel(instance, userDefinedPlanViewModelProvider.get());
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectMensesViewModel(instance, mensesViewModelProvider.get());
  }

  /**
   * Static and public so the three fields can be set one at a time, for example in a test, without
   * any provider.
   */
  public static void injectUserDefinedPlanViewModel(HomeFragment instance,
      UserDefinedPlanViewModel userDefinedPlanViewModel) {
    instance.userDefinedPlanViewModel = userDefinedPlanViewModel;
  }

  public static void injectMainViewModel(HomeFragment instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  public static void injectMensesViewModel(HomeFragment instance, MensesViewModel mensesViewModel) {
    instance.mensesViewModel = mensesViewModel;
  }
}
