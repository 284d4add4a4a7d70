/*
 * Wires view models into the team and training-camp screens. A Builder collects two modules and
 * substitutes a new one for either that was left unset, and the private constructor copies both
 * into this component's fields. Each public inject method hands its screen to a private helper.
 * The helper asks a factory for each view model the screen needs and passes it to that screen's
 * members injector. Every factory call gets a module together with the fragment and activity read
 * from that same module at that moment. No view model is cached here, so each injected member
 * costs its own factory call.
 */
package app.di;

import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActDetailActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActMemberActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActMemberActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCheckSetActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCheckSetActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCheckinRankActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCheckinRankActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCreateActActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCreateActActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamEditActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamEditActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamFragment;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamManagerFragment;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamManagerFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamMemberManagerActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamMemberManagerActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamSearchFragment;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamSearchFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.RaceListActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.RaceListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampManagerFragment;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampManagerFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampMemberActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampMemberActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingRecordListActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingRecordListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.MainTeamFragment;
import com.zalvelio.sport.archmvvm.ui.main.MainTeamFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActCreateViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActInfoViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamCheckinSetViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTraingCampEditViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampRecordViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel;

import dagger.internal.Preconditions;

import app.di2.EzonTeamActCreateViewModelFactory;
import app.di2.EzonTeamActInfoViewModelFactory;
import app.di2.EzonTeamCheckinSetViewModelFactory;
import app.di2.EzonTeamEditViewModelFactory;
import app.di2.EzonTeamHomeViewModelFactory;
import app.di2.EzonTeamManagerViewModelFactory;
import app.di2.EzonTeamSearchViewModelFactory;
import app.di2.EzonTeamTraingCampEditViewModelFactory;
import app.di2.EzonTeamTrainingCampRecordViewModelFactory;
import app.di2.EzonTeamTrainingCampViewModelFactory;
import app.di2.EzonTeamViewModelModule;
import app.di2.TrainingViewModelModule;
import app.di2.TrainingViewModelFactory;

public final class TeamInjectorImpl implements TeamComponent {
  /**
   * Module behind every view model except TrainingViewModel. It is assigned once in initialize and
   * read again by each create method on every injection, so its fragment and activity getters are
   * consulted at injection time, not at construction.
   */
  private EzonTeamViewModelModule viewModelModule;

  /**
   * Module used only by createTrainingViewModel. It is never null after construction, because
   * build replaces an unset module with a new one before calling the constructor.
   */
  private TrainingViewModelModule trainingModule;

  /**
   * Private, so Builder.build is the only way to make a component. By then build has already
   * filled in any module that was not set.
   */
  private TeamInjectorImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the builder's module references into this component's own fields. A setter called on
   * the builder after build therefore does not change an existing component, though the component
   * still shares the module objects themselves with the builder.
   */
  private void initialize(final Builder builder) {
    this.viewModelModule = Builder.getViewModelModule(builder);
    this.trainingModule = Builder.getTrainingModule(builder);
  }

  /**
   * Reads the fragment and activity from viewModelModule and passes them, with the module itself,
   * to the factory. Every create method down to createTrainingCampRecordViewModel follows this
   * same pattern. This one is called by nine inject helpers, and each call is a separate factory
   * request.
   */
  private EzonTeamHomeViewModel createHomeViewModel() {
    return EzonTeamHomeViewModelFactory.provideEzonTeamHomeViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  /**
   * Used by the home-page fragment and the check-in settings screen. Each of those requests its
   * own copy from the factory.
   */
  private EzonTeamCheckinSetViewModel createCheckinSetViewModel() {
    return EzonTeamCheckinSetViewModelFactory.provideEzonTeamCheckinSetViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  /**
   * Shared by the manager fragment, the join-approval screen and the member-manager screen. Each
   * injection requests it anew from the factory.
   */
  private EzonTeamManagerViewModel createManagerViewModel() {
    return EzonTeamManagerViewModelFactory.provideEzonTeamManagerViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  private EzonTeamEditViewModel createEditViewModel() {
    return EzonTeamEditViewModelFactory.provideEzonTeamEditViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  private EzonTeamSearchViewModel createSearchViewModel() {
    return EzonTeamSearchViewModelFactory.provideEzonTeamSearchViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  /**
   * Serves both the activity-detail and activity-member screens, with a separate factory call for
   * each.
   */
  private EzonTeamActInfoViewModel createActInfoViewModel() {
    return EzonTeamActInfoViewModelFactory.provideEzonTeamActInfoViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  private EzonTeamActCreateViewModel createActViewModel() {
    return EzonTeamActCreateViewModelFactory.provideEzonTeamActCreateViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  private EzonTeamTraingCampEditViewModel createTrainingCampEditViewModel() {
    return EzonTeamTraingCampEditViewModelFactory.provideEzonTeamTraingCampEditViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  /**
   * The most widely used view model after the home one. The home-page fragment, the training-camp
   * list, home page, recommend, recommend-direct and member screens, and the training-camp manager
   * fragment all inject it.
   */
  private EzonTeamTrainingCampViewModel createTrainingCampViewModel() {
    return EzonTeamTrainingCampViewModelFactory.provideEzonTeamTrainingCampViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  private EzonTeamTrainingCampRecordViewModel createTrainingCampRecordViewModel() {
    return EzonTeamTrainingCampRecordViewModelFactory.provideEzonTeamTrainingCampRecordViewModel(viewModelModule, viewModelModule.getFragment(), viewModelModule.getFragmentActivity());
  }

  /**
   * Unlike the other create methods, this one uses trainingModule and its
   * provideFragment/provideFragmentActivity accessors rather than getFragment/getFragmentActivity.
   * The training-camp home page is its only caller.
   */
  private TrainingViewModel createTrainingViewModel() {
    return TrainingViewModelFactory.provideTrainingViewModel(trainingModule, trainingModule.provideFragment(), trainingModule.provideFragmentActivity());
  }

  /**
   * Injects two members from separate factory calls, the search model first and then a home model.
   * It returns the same instance it was given, as every helper here does. The public wrapper
   * discards that return value.
   */
  private EzonTeamSearchFragment injectEzonTeamSearchFragmentInstance(EzonTeamSearchFragment instance) {
    EzonTeamSearchFragment_MembersInjector.injectViewModel(instance, createSearchViewModel());
    EzonTeamSearchFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, createHomeViewModel());
    return instance;
  }

  private EzonTeamEditActivity injectEzonTeamEditActivityInstance(EzonTeamEditActivity instance) {
    EzonTeamEditActivity_MembersInjector.injectViewModel(instance, createEditViewModel());
    return instance;
  }

  /**
   * Needs three view models from three different factories. All three are built from
   * viewModelModule's fragment and activity as they stand when this runs, in the order home,
   * check-in settings, training camp.
   */
  private EzonTeamHomePageFragment injectEzonTeamHomePageFragmentInstance(EzonTeamHomePageFragment instance) {
    EzonTeamHomePageFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, createHomeViewModel());
    EzonTeamHomePageFragment_MembersInjector.injectEzonTeamCheckinSetViewModel(instance, createCheckinSetViewModel());
    EzonTeamHomePageFragment_MembersInjector.injectTrainingCampViewModel(instance, createTrainingCampViewModel());
    return instance;
  }

  private EzonTeamFragment injectEzonTeamFragmentInstance(EzonTeamFragment instance) {
    EzonTeamFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, createHomeViewModel());
    return instance;
  }

  private RaceListActivity injectRaceListActivityInstance(RaceListActivity instance) {
    RaceListActivity_MembersInjector.injectEzonTeamHomeViewModel(instance, createHomeViewModel());
    return instance;
  }

  /**
   * The member this injector calls viewModel receives the home view model. The check-in rank
   * screen below does the same.
   */
  private EzonTeamDragonRankActivity injectEzonTeamDragonRankActivityInstance(
      EzonTeamDragonRankActivity instance) {
    EzonTeamDragonRankActivity_MembersInjector.injectViewModel(instance, createHomeViewModel());
    return instance;
  }

  private EzonTeamCheckinRankActivity injectEzonTeamCheckinRankActivityInstance(
      EzonTeamCheckinRankActivity instance) {
    EzonTeamCheckinRankActivity_MembersInjector.injectViewModel(instance, createHomeViewModel());
    return instance;
  }

  private EzonTeamCreateActActivity injectEzonTeamCreateActActivityInstance(
      EzonTeamCreateActActivity instance) {
    EzonTeamCreateActActivity_MembersInjector.injectViewModel(instance, createActViewModel());
    return instance;
  }

  /**
   * Gets both a home and a manager view model. The home one is requested first, so any side effect
   * of the home factory happens before the manager factory runs.
   */
  private EzonTeamManagerFragment injectEzonTeamManagerFragmentInstance(EzonTeamManagerFragment instance) {
    EzonTeamManagerFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, createHomeViewModel());
    EzonTeamManagerFragment_MembersInjector.injectEzonTeamManagerViewModel(instance, createManagerViewModel());
    return instance;
  }

  /**
   * Receives the manager view model through its single viewModel member.
   */
  private EzonTeamJoinApproveActivity injectEzonTeamJoinApproveActivityInstance(
      EzonTeamJoinApproveActivity instance) {
    EzonTeamJoinApproveActivity_MembersInjector.injectViewModel(instance, createManagerViewModel());
    return instance;
  }

  private EzonTeamCheckSetActivity injectEzonTeamCheckSetActivityInstance(EzonTeamCheckSetActivity instance) {
    EzonTeamCheckSetActivity_MembersInjector.injectViewModel(instance, createCheckinSetViewModel());
    return instance;
  }

  /**
   * The activity-detail screen and the activity-member screen below both receive the act-info view
   * model, each from its own factory call.
   */
  private EzonTeamActDetailActivity injectEzonTeamActDetailActivityInstance(EzonTeamActDetailActivity instance) {
    EzonTeamActDetailActivity_MembersInjector.injectViewModel(instance, createActInfoViewModel());
    return instance;
  }

  private EzonTeamActMemberActivity injectEzonTeamActMemberActivityInstance(EzonTeamActMemberActivity instance) {
    EzonTeamActMemberActivity_MembersInjector.injectViewModel(instance, createActInfoViewModel());
    return instance;
  }

  private EzonTeamMemberManagerActivity injectEzonTeamMemberManagerActivityInstance(
      EzonTeamMemberManagerActivity instance) {
    EzonTeamMemberManagerActivity_MembersInjector.injectViewModel(instance, createManagerViewModel());
    return instance;
  }

  /**
   * The only consumer of createTrainingCampEditViewModel.
   */
  private EzonTeamTrainingCampEditActivity injectEzonTeamTrainingCampEditActivityInstance(
      EzonTeamTrainingCampEditActivity instance) {
    EzonTeamTrainingCampEditActivity_MembersInjector.injectViewModel(instance, createTrainingCampEditViewModel());
    return instance;
  }

  /**
   * Receives the training-camp view model through the injector method named
   * injectEzonTeamHomeViewModel.
   */
  private TrainingCampListActivity injectTrainingCampListActivityInstance(
      TrainingCampListActivity instance) {
    TrainingCampListActivity_MembersInjector.injectEzonTeamHomeViewModel(instance, createTrainingCampViewModel());
    return instance;
  }

  /**
   * The only helper that draws on both modules. The training model comes from trainingModule,
   * while the home and training-camp models come from viewModelModule. They are requested in the
   * order training, home, training camp.
   */
  private TrainingCampHomePageActivity injectTrainingCampHomePageActivityInstance(
      TrainingCampHomePageActivity instance) {
    TrainingCampHomePageActivity_MembersInjector.injectTrainingViewModel(instance, createTrainingViewModel());
    TrainingCampHomePageActivity_MembersInjector.injectEzonTeamViewModel(instance, createHomeViewModel());
    TrainingCampHomePageActivity_MembersInjector.injectViewModel(instance, createTrainingCampViewModel());
    return instance;
  }

  /**
   * The only consumer of createTrainingCampRecordViewModel.
   */
  private TrainingRecordListActivity injectTrainingRecordListActivityInstance(
      TrainingRecordListActivity instance) {
    TrainingRecordListActivity_MembersInjector.injectViewModel(instance, createTrainingCampRecordViewModel());
    return instance;
  }

  /**
   * The recommend, recommend-direct and member screens each take only the training-camp view
   * model, each through a fresh factory call.
   */
  private RecommendTrainingCampActivity injectRecommendTrainingCampActivityInstance(
      RecommendTrainingCampActivity instance) {
    RecommendTrainingCampActivity_MembersInjector.injectViewModel(instance, createTrainingCampViewModel());
    return instance;
  }

  private RecommendTrainingCampDirectActivity injectRecommendTrainingCampDirectActivityInstance(
      RecommendTrainingCampDirectActivity instance) {
    RecommendTrainingCampDirectActivity_MembersInjector.injectViewModel(instance, createTrainingCampViewModel());
    return instance;
  }

  private TrainingCampMemberActivity injectTrainingCampMemberActivityInstance(
      TrainingCampMemberActivity instance) {
    TrainingCampMemberActivity_MembersInjector.injectViewModel(instance, createTrainingCampViewModel());
    return instance;
  }

  /**
   * Receives a home view model like the team fragment above, through a factory call of its own.
   */
  private MainTeamFragment injectMainTeamFragmentInstance(MainTeamFragment instance) {
    MainTeamFragment_MembersInjector.injectEzonTeamHomeViewModel(instance, createHomeViewModel());
    return instance;
  }

  /**
   * The injector method's own spelling, injectTraininigCampViewModel, is the name to call. It
   * receives the training-camp view model.
   */
  private TrainingCampManagerFragment injectTrainingCampManagerFragmentInstance(
      TrainingCampManagerFragment instance) {
    TrainingCampManagerFragment_MembersInjector.injectTraininigCampViewModel(instance, createTrainingCampViewModel());
    return instance;
  }

  /**
   * This and every public override below are the TeamComponent entry points. Each forwards to its
   * private helper and drops the returned instance. Calling one a second time on the same screen
   * therefore requests fresh view models from the factories again.
   */
  @Override
  public void injectEzonTeamSearchFragment(EzonTeamSearchFragment instance) {
    injectEzonTeamSearchFragmentInstance(instance);
  }

  @Override
  public void injectEzonTeamEditActivity(EzonTeamEditActivity instance) {
    injectEzonTeamEditActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamHomePageFragment(EzonTeamHomePageFragment instance) {
    injectEzonTeamHomePageFragmentInstance(instance);
  }

  @Override
  public void injectEzonTeamFragment(EzonTeamFragment instance) {
    injectEzonTeamFragmentInstance(instance);
  }

  @Override
  public void injectRaceListActivity(RaceListActivity instance) {
    injectRaceListActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamDragonRankActivity(EzonTeamDragonRankActivity instance) {
    injectEzonTeamDragonRankActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamCheckinRankActivity(EzonTeamCheckinRankActivity instance) {
    injectEzonTeamCheckinRankActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamCreateActActivity(EzonTeamCreateActActivity instance) {
    injectEzonTeamCreateActActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamManagerFragment(EzonTeamManagerFragment instance) {
    injectEzonTeamManagerFragmentInstance(instance);
  }

  @Override
  public void injectEzonTeamJoinApproveActivity(EzonTeamJoinApproveActivity instance) {
    injectEzonTeamJoinApproveActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamCheckSetActivity(EzonTeamCheckSetActivity instance) {
    injectEzonTeamCheckSetActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamActDetailActivity(EzonTeamActDetailActivity instance) {
    injectEzonTeamActDetailActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamActMemberActivity(EzonTeamActMemberActivity instance) {
    injectEzonTeamActMemberActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamMemberManagerActivity(EzonTeamMemberManagerActivity instance) {
    injectEzonTeamMemberManagerActivityInstance(instance);
  }

  @Override
  public void injectEzonTeamTrainingCampEditActivity(EzonTeamTrainingCampEditActivity instance) {
    injectEzonTeamTrainingCampEditActivityInstance(instance);
  }

  @Override
  public void injectTrainingCampListActivity(TrainingCampListActivity instance) {
    injectTrainingCampListActivityInstance(instance);
  }

  /**
   * Injecting this screen makes three factory calls across both modules, so both modules must be
   * usable at that point.
   */
  @Override
  public void injectTrainingCampHomePageActivity(TrainingCampHomePageActivity instance) {
    injectTrainingCampHomePageActivityInstance(instance);
  }

  @Override
  public void injectTrainingRecordListActivity(TrainingRecordListActivity instance) {
    injectTrainingRecordListActivityInstance(instance);
  }

  @Override
  public void injectRecommendTrainingCampActivity(RecommendTrainingCampActivity instance) {
    injectRecommendTrainingCampActivityInstance(instance);
  }

  @Override
  public void injectRecommendTrainingCampDirectActivity(
      RecommendTrainingCampDirectActivity instance) {
    injectRecommendTrainingCampDirectActivityInstance(instance);
  }

  @Override
  public void injectTrainingCampMemberActivity(TrainingCampMemberActivity instance) {
    injectTrainingCampMemberActivityInstance(instance);
  }

  @Override
  public void injectMainTeamFragment(MainTeamFragment instance) {
    injectMainTeamFragmentInstance(instance);
  }

  @Override
  public void injectTrainingCampManagerFragment(TrainingCampManagerFragment instance) {
    injectTrainingCampManagerFragmentInstance(instance);
  }

  /**
   * Collects the two modules before a component exists, and either may be left unset. The setters
   * reject null, so a module stays null only if it is never set, and build then supplies one.
   */
  public static final class Builder {
    private EzonTeamViewModelModule viewModelModule;

    private TrainingViewModelModule trainingModule;

    private Builder() {
    }

    /**
     * Writes each default back into this builder's fields before constructing. A second build on
     * the same builder therefore reuses those module objects instead of making new ones. For
     * example, calling build() twice with nothing set gives two components that share one
     * EzonTeamViewModelModule and one TrainingViewModelModule.
     */
    public TeamComponent build() {
      if(viewModelModule == null) {
        this.viewModelModule = new EzonTeamViewModelModule();
      }
      if(trainingModule == null) {
        this.trainingModule = new TrainingViewModelModule();
      }
      return new TeamInjectorImpl(this);
    }

    public Builder setViewModelModule(EzonTeamViewModelModule module) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module fails at
      // this call rather than later at injection.
      this.viewModelModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Follows the same null rule as setViewModelModule. Only createTrainingViewModel reads the
     * module set here.
     */
    public Builder setTrainingModule(TrainingViewModelModule module) {
      this.trainingModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Package-private accessors that let initialize read the builder's private fields. They return
     * whatever is stored, which is non-null once build has run.
     */
    static EzonTeamViewModelModule getViewModelModule(Builder builder) {
      return builder.viewModelModule;
    }

    static TrainingViewModelModule getTrainingModule(Builder builder) {
      return builder.trainingModule;
    }
      /** The Dagger-style names the callers build with; each sets the module as setViewModelModule does. */
      public Builder ezonTeamViewModelModule(EzonTeamViewModelModule module) {
          return setViewModelModule(module);
      }
      /**
       * All three aliases and setViewModelModule write the same field, so the last call made
       * before build decides which module the component gets.
       */
      public Builder module(EzonTeamViewModelModule module) {
          return setViewModelModule(module);
      }
      public Builder viewModelModule(EzonTeamViewModelModule module) {
          return setViewModelModule(module);
      }
  }
}
