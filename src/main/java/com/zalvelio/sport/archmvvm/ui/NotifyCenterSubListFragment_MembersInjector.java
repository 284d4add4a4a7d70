package com.zalvelio.sport.archmvvm.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyCenterSubListFragment_MembersInjector implements MembersInjector<NotifyCenterSubListFragment> {
    private final Provider<com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel> viewModelProvider;

    public NotifyCenterSubListFragment_MembersInjector(
            Provider<com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NotifyCenterSubListFragment> create(
            Provider<com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel> viewModelProvider) {
        return new NotifyCenterSubListFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NotifyCenterSubListFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(
            NotifyCenterSubListFragment instance,
            com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
