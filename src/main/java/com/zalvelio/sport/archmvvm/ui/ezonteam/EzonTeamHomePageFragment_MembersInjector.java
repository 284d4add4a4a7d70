/*
 * Dagger member injector that gives EzonTeamHomePageFragment three view models, for home, check-in
 * settings and training camp, each from its own provider. injectMembers resolves the providers in
 * constructor order and writes each result into the matching fragment field through a static
 * setter. The static setters can also be called one by one to set a single field.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamCheckinSetViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EzonTeamHomePageFragment_MembersInjector implements MembersInjector<EzonTeamHomePageFragment> {
  private final Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider;

  private final Provider<EzonTeamCheckinSetViewModel> ezonTeamCheckinSetViewModelProvider;

  private final Provider<EzonTeamTrainingCampViewModel> trainingCampViewModelProvider;

  /**
   * Arguments must come in the order home, check-in set, training camp; the three types differ, so
   * swapping any two of them would not compile.
   */
  public EzonTeamHomePageFragment_MembersInjector(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider,
      Provider<EzonTeamCheckinSetViewModel> ezonTeamCheckinSetViewModelProvider,
      Provider<EzonTeamTrainingCampViewModel> trainingCampViewModelProvider) {
    this.ezonTeamHomeViewModelProvider = ezonTeamHomeViewModelProvider;
    this.ezonTeamCheckinSetViewModelProvider = ezonTeamCheckinSetViewModelProvider;
    this.trainingCampViewModelProvider = trainingCampViewModelProvider;
  }

  public static MembersInjector<EzonTeamHomePageFragment> create(
      Provider<EzonTeamHomeViewModel> ezonTeamHomeViewModelProvider,
      Provider<EzonTeamCheckinSetViewModel> ezonTeamCheckinSetViewModelProvider,
      Provider<EzonTeamTrainingCampViewModel> trainingCampViewModelProvider) {
    return new EzonTeamHomePageFragment_MembersInjector(ezonTeamHomeViewModelProvider, ezonTeamCheckinSetViewModelProvider, trainingCampViewModelProvider);
  }

  @Override
  public void injectMembers(EzonTeamHomePageFragment instance) {
    // Runs home, then check-in set, then training camp; if one provider throws, the later fields
    // stay unset while the earlier ones keep their new values.
    injectEzonTeamHomeViewModel(instance, ezonTeamHomeViewModelProvider.get());
    injectEzonTeamCheckinSetViewModel(instance, ezonTeamCheckinSetViewModelProvider.get());
    injectTrainingCampViewModel(instance, trainingCampViewModelProvider.get());
  }

  public static void injectEzonTeamHomeViewModel(EzonTeamHomePageFragment instance,
      EzonTeamHomeViewModel ezonTeamHomeViewModel) {
    instance.ezonTeamHomeViewModel = ezonTeamHomeViewModel;
  }

  public static void injectEzonTeamCheckinSetViewModel(EzonTeamHomePageFragment instance,
      EzonTeamCheckinSetViewModel ezonTeamCheckinSetViewModel) {
    instance.ezonTeamCheckinSetViewModel = ezonTeamCheckinSetViewModel;
  }

  public static void injectTrainingCampViewModel(EzonTeamHomePageFragment instance,
      EzonTeamTrainingCampViewModel trainingCampViewModel) {
    // Each setter touches only its own field and leaves the others as they were.
    instance.trainingCampViewModel = trainingCampViewModel;
  }
}
