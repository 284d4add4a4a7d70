/*
 * Injects an AgreeRunChatViewModel into a FindRunnerChatActivity for Dagger. create stores the
 * provider, and each injectMembers call obtains one model from it and passes it to
 * injectChatViewModel, which writes the chatViewModel field directly. Calling injectChatViewModel
 * alone sets the field without any provider, for instance when wiring by hand.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindRunnerChatActivity_MembersInjector implements MembersInjector<FindRunnerChatActivity> {
  private final Provider<AgreeRunChatViewModel> chatViewModelProvider;

  public FindRunnerChatActivity_MembersInjector(
      Provider<AgreeRunChatViewModel> chatViewModelProvider) {
    this.chatViewModelProvider = chatViewModelProvider;
  }

  public static MembersInjector<FindRunnerChatActivity> create(
      Provider<AgreeRunChatViewModel> chatViewModelProvider) {
    return new FindRunnerChatActivity_MembersInjector(chatViewModelProvider);
  }

  @Override
  public void injectMembers(FindRunnerChatActivity instance) {
    injectChatViewModel(instance, chatViewModelProvider.get());
  }

  public static void injectChatViewModel(FindRunnerChatActivity instance,
      AgreeRunChatViewModel chatViewModel) {
    instance.chatViewModel = chatViewModel;
  }
}
