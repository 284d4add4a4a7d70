/*
 * Dagger members injector that sets SportActivity.viewModel: injectMembers takes a value from the
 * provider on each call and hands it to the static injectViewModel, which can also be called
 * directly.
 */
package com.zalvelio.sport.ui.sport;

import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportActivity_MembersInjector implements MembersInjector<SportActivity> {
    private final Provider<SportViewModel> viewModelProvider;

    public SportActivity_MembersInjector(Provider<SportViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(SportActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(SportActivity instance, SportViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
