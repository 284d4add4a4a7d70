/*
 * A Dagger members injector sets the fragment's viewModel field from a provider. injectMembers
 * asks the provider for a value on each call and assigns it through the static injectViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckinDetailFragment_MembersInjector implements MembersInjector<CheckinDetailFragment> {
    private final Provider<SportDataViewModel> viewModelProvider;

    public CheckinDetailFragment_MembersInjector(Provider<SportDataViewModel> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<CheckinDetailFragment> create(Provider<SportDataViewModel> provider) {
        return new CheckinDetailFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(CheckinDetailFragment checkinDetailFragment) {
        injectViewModel(checkinDetailFragment, this.viewModelProvider.get());
    }

    /**
     * Being static, a component can assign the field directly. This needs viewModel to stay
     * non-private and in this package.
     */
    public static void injectViewModel(CheckinDetailFragment checkinDetailFragment, SportDataViewModel sportDataViewModel) {
        checkinDetailFragment.viewModel = sportDataViewModel;
    }
}
