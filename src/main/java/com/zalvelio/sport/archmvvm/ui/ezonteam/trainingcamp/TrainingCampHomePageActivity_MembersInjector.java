/*
 * Injects three view models into the training camp home page activity: a TrainingViewModel, an
 * EzonTeamHomeViewModel and an EzonTeamTrainingCampViewModel, each from its own Provider.
 * injectMembers reads the providers and writes the fields in a fixed order through three static
 * setters, which can also be called one at a time. The constructor and create take the providers
 * in the same order, and since the three types differ, passing them in the wrong order fails to
 * compile.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingCampHomePageActivity_MembersInjector implements MembersInjector<TrainingCampHomePageActivity> {
  private final Provider<TrainingViewModel> trainingViewModelProvider;

  private final Provider<EzonTeamHomeViewModel> ezonTeamViewModelProvider;

  private final Provider<EzonTeamTrainingCampViewModel> viewModelProvider;

  public TrainingCampHomePageActivity_MembersInjector(
      Provider<TrainingViewModel> trainingViewModelProvider,
      Provider<EzonTeamHomeViewModel> ezonTeamViewModelProvider,
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    this.trainingViewModelProvider = trainingViewModelProvider;
    this.ezonTeamViewModelProvider = ezonTeamViewModelProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TrainingCampHomePageActivity> create(
      Provider<TrainingViewModel> trainingViewModelProvider,
      Provider<EzonTeamHomeViewModel> ezonTeamViewModelProvider,
      Provider<EzonTeamTrainingCampViewModel> viewModelProvider) {
    return new TrainingCampHomePageActivity_MembersInjector(trainingViewModelProvider, ezonTeamViewModelProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(TrainingCampHomePageActivity instance) {
    // The order is training, then team home, then camp view model. If a get() throws, the fields
    // set before it keep their new values and the later fields keep their old ones.
    injectTrainingViewModel(instance, trainingViewModelProvider.get());
    injectEzonTeamViewModel(instance, ezonTeamViewModelProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectTrainingViewModel(TrainingCampHomePageActivity instance,
      TrainingViewModel trainingViewModel) {
    instance.trainingViewModel = trainingViewModel;
  }

  public static void injectEzonTeamViewModel(TrainingCampHomePageActivity instance,
      EzonTeamHomeViewModel ezonTeamViewModel) {
    instance.ezonTeamViewModel = ezonTeamViewModel;
  }

  public static void injectViewModel(TrainingCampHomePageActivity instance,
      EzonTeamTrainingCampViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
