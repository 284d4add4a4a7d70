/*
 * Gives a SupportInfoFragment its view model: injectMembers takes a fresh one from the provider
 * set at construction and passes it to injectViewModel, which alone writes the field.
 */
package app.supportinfo;

import com.zalvelio.sport.archmvvm.viewmodel.warmup.SupportInfoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets SupportInfoFragment.personInfoViewModel, calling the provider's
 * get() once per injectMembers call.
 */
public final class SupportInfoFragmentMembersInjector implements MembersInjector<SupportInfoFragment> {
  private final Provider<SupportInfoViewModel> viewModelProvider;

  public SupportInfoFragmentMembersInjector(Provider<SupportInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(SupportInfoFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a view model can set it without a provider; the field
   * it writes cannot be private.
   */
  public static void injectViewModel(SupportInfoFragment instance, SupportInfoViewModel viewModel) {
    instance.personInfoViewModel = viewModel;
  }
}
