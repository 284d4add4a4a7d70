/*
 * Supplies a MyAgreeRunnerFragment with its AgreeRunMyViewModel through Dagger members injection.
 * The single provider is stored at construction, queried once per injectMembers call, and its
 * result assigned to the fragment's viewModel field. The field is written directly, so it cannot
 * be private in the fragment.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunMyViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAgreeRunnerFragment_MembersInjector implements MembersInjector<MyAgreeRunnerFragment> {
  private final Provider<AgreeRunMyViewModel> viewModelProvider;

  public MyAgreeRunnerFragment_MembersInjector(
      Provider<AgreeRunMyViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MyAgreeRunnerFragment> create(
      Provider<AgreeRunMyViewModel> viewModelProvider) {
    return new MyAgreeRunnerFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MyAgreeRunnerFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MyAgreeRunnerFragment instance, AgreeRunMyViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
