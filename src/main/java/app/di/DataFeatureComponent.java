/*
 * Wires view models into the sport-data screens by hand, following the pattern of a Dagger
 * component. A caller gets a Builder from builder(), may give it a SportModule, and calls build().
 * The built component keeps that one module for its whole life. Each inject overload hands its
 * screen to a private fill method. That method asks one or two provide methods for view models and
 * passes them to the screen's members injector. Every provide method reads the module's fragment
 * and activity at the moment of the call and calls a static factory, and nothing is cached between
 * injections.
 */
package app.di;

import app.di2.SportModule;
import com.zalvelio.sport.archmvvm.ui.data.CheckinDetailFragment;
import com.zalvelio.sport.archmvvm.ui.data.CheckinDetailFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.CircleDetailFragment;
import com.zalvelio.sport.archmvvm.ui.data.CircleDetailFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.CustomShareActivity;
import com.zalvelio.sport.archmvvm.ui.data.CustomShareActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.DetailFragment;
import com.zalvelio.sport.archmvvm.ui.data.DetailFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.RadarDetailFragment;
import com.zalvelio.sport.archmvvm.ui.data.RadarDetailFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.SportCompoundDataActivity;
import com.zalvelio.sport.archmvvm.ui.data.SportCompoundDataActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity;
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.total.CheckinPageFragment;
import com.zalvelio.sport.archmvvm.ui.data.total.CheckinPageFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.total.CirclePageFragment;
import com.zalvelio.sport.archmvvm.ui.data.total.CirclePageFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.data.total.RadarPageFragment;
import com.zalvelio.sport.archmvvm.ui.data.total.RadarPageFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportCompoundDataViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;

import dagger.internal.Preconditions;

public final class DataFeatureComponent implements DataComponent {

    /**
     * Each call returns a new, empty Builder; the Builder constructor is private, so this is the
     * only way to obtain one.
     */
    public static  Builder builder(){
        return  new Builder();
    }

    public static final class Builder{

        /**
         * Holds the module chosen so far and stays null until a setter runs; the last setter call
         * wins, so setModule(a) followed by module(b) builds with b.
         */
        private SportModule  module;

        private Builder(){

        }

        public Builder setModule(SportModule  module){
            // Preconditions.checkNotNull throws NullPointerException on null, so a null module is
            // rejected here instead of being replaced later by build's default.
            this.module = Preconditions.checkNotNull(module);
            return  this;
        }

        public DataFeatureComponent build(){
            // With no setter called, build supplies a new SportModule from its default constructor
            // and stores it in the builder, so a second build on the same builder gives a
            // component sharing that module.
            if (module == null) {
                this.module = new SportModule();
            }
            // Returns the concrete type, so a caller may hold the result as either
            // DataFeatureComponent or DataComponent.
            return new DataFeatureComponent(this);
        }

        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder module(SportModule module) {
            return setModule(module);
        }
        public Builder sportModule(SportModule module) {
            return setModule(module);
        }
    }

    /**
     * The only state of a built component; it is set once in initialize and read by every provide
     * method, so all screens injected through one component draw on the same module.
     */
    private  SportModule module;

    private DataFeatureComponent(final Builder builder){
        // Construction only copies the builder's module; no view model is made until an inject
        // call.
        initialize(builder);
    }

    private  void  initialize(Builder builder){
        this.module  =  builder.module;
    }

    private SportDataViewModel provideSportDataViewModel(){
        // Passes the module together with its current fragment and activity; these are read now,
        // not at build time, so they reflect what the module holds at this inject call.
        return app.di2.SportDataViewModelFactory.provideSportDataViewModel(module,module.getFragment(),module.getFragmentActivity());
    }


    private SportCompoundDataViewModel provideSportCompoundDataViewModel(){
        return app.di2.SportCompoundDataViewModelFactory.provideSportCompoundDataViewModel(module,module.getFragment(),module.getFragmentActivity());
    }


    private SportDataAboutViewModel provideSportDataAboutViewModel(){
        return app.di2.SportDataAboutViewModelFactory.provideSportDataAboutViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private SportCompoundDataActivity fillSportCompoundDataActivity(SportCompoundDataActivity activity){
        // The only screen in this component given SportCompoundDataViewModel; the others get
        // SportDataViewModel, SportDataAboutViewModel or both.
        SportCompoundDataActivity_MembersInjector.injectViewModel(activity,provideSportCompoundDataViewModel());
        return  activity;
    }

    private DetailFragment fillDetailFragment(DetailFragment fragment){
        DetailFragment_MembersInjector.injectViewModel(fragment,provideSportDataViewModel());
        return  fragment;
    }

    private SportDetailBaseActivity fillSportDetailBaseActivity(SportDetailBaseActivity activity){
        SportDetailBaseActivity_MembersInjector.injectViewModel(activity,provideSportDataViewModel());
        return activity;
    }

    private CheckinPageFragment fillCheckinPageFragment(CheckinPageFragment fragment){
        CheckinPageFragment_MembersInjector.injectViewModel(fragment,provideSportDataViewModel());
        return fragment;
    }

    private CheckinDetailFragment fillCheckinDetailFragment(CheckinDetailFragment fragment){
        CheckinDetailFragment_MembersInjector.injectViewModel(fragment,provideSportDataViewModel());
        return fragment;
    }

    private RadarDetailFragment fillRadarDetailFragment(RadarDetailFragment fragment){
        RadarDetailFragment_MembersInjector.injectViewModel(fragment,provideSportDataViewModel());
        // This screen needs two view models, each from its own provide call, so the factories are
        // called twice and each call reads the module's state again.
        RadarDetailFragment_MembersInjector.injectAboutViewModel(fragment,provideSportDataAboutViewModel());
        return fragment;
    }

    private CircleDetailFragment fillCircleDetailFragment(CircleDetailFragment fragment){
        CircleDetailFragment_MembersInjector.injectViewModel(fragment,provideSportDataViewModel());
        return fragment;
    }

    private CustomShareActivity fillCustomShareActivity(CustomShareActivity activity){
        CustomShareActivity_MembersInjector.injectViewModel(activity,provideSportDataViewModel());
        return activity;
    }

    private CirclePageFragment fillCirclePageFragment(CirclePageFragment fragment){
        CirclePageFragment_MembersInjector.injectViewModel(fragment,provideSportDataViewModel());
        return fragment;
    }

    private TrainingCampDataCommentListActivity fillTrainingCampDataCommentListActivity(TrainingCampDataCommentListActivity activity){
        // Unlike the other screens here, this activity gets only SportDataAboutViewModel.
        TrainingCampDataCommentListActivity_MembersInjector.injectViewModel(activity,provideSportDataAboutViewModel());
        return activity;
    }

    private RadarPageFragment fillRadarPageFragment(RadarPageFragment fragment){
        RadarPageFragment_MembersInjector.injectViewModel(fragment,provideSportDataViewModel());
        // Same pair as RadarDetailFragment: the data view model is injected first, then the about
        // view model.
        RadarPageFragment_MembersInjector.injectAboutViewModel(fragment,provideSportDataAboutViewModel());
        return fragment;
    }


    @Override
    public void inject(final RadarPageFragment fragment){
        // The inject overloads discard the fill method's returned reference; the screen passed in
        // is filled in place.
        fillRadarPageFragment(fragment);
    }

    @Override
    public void inject(final TrainingCampDataCommentListActivity activity){
        fillTrainingCampDataCommentListActivity(activity);
    }

    @Override
    public void inject(final CirclePageFragment fragment){
        fillCirclePageFragment(fragment);
    }

    @Override
    public void inject(final CustomShareActivity activity){
        fillCustomShareActivity(activity);
    }

    @Override
    public void inject(final CircleDetailFragment fragment){
        fillCircleDetailFragment(fragment);
    }

    @Override
    public void inject(final SportCompoundDataActivity activity){
        fillSportCompoundDataActivity(activity);
    }

    @Override
    public void inject(final RadarDetailFragment fragment){
        fillRadarDetailFragment(fragment);
    }

    @Override
    public void inject(final CheckinDetailFragment fragment){
        fillCheckinDetailFragment(fragment);
    }

    @Override
    public void inject(final  CheckinPageFragment fragment){
        fillCheckinPageFragment(fragment);
    }


    @Override
    public void inject(final DetailFragment fragment){
        fillDetailFragment(fragment);
    }

    @Override
    public void inject(final SportDetailBaseActivity activity){
        fillSportDetailBaseActivity(activity);
    }

}
