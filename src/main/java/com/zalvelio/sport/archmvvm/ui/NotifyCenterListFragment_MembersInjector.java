package com.zalvelio.sport.archmvvm.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyCenterListFragment_MembersInjector implements MembersInjector<NotifyCenterListFragment> {
    private final Provider<com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel> viewModelProvider;

    public NotifyCenterListFragment_MembersInjector(
            Provider<com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NotifyCenterListFragment> create(
            Provider<com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel> viewModelProvider) {
        return new NotifyCenterListFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NotifyCenterListFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(
            NotifyCenterListFragment instance,
            com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
