/*
 * Supplies two view models from one ActivityModule. FindSubViewModel goes to the EzonClass, Mall,
 * MarathonCal, MarathonList and Race fragments, and MarathonRaceViewModel goes to the
 * FullMarathon, MarathonAnimation and MarathonDetailInfo activities. Each public inject method
 * forwards to a private helper that calls the matching members injector with a freshly requested
 * view model. The Builder owns the module until build, which creates a default ActivityModule when
 * none was set; the component then reads that module on every request.
 */
package app.di.component;

import com.zalvelio.sport.archmvvm.ui.main.sub.EzonClassFragment;
import com.zalvelio.sport.archmvvm.ui.main.sub.EzonClassFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.sub.MallFragment;
import com.zalvelio.sport.archmvvm.ui.main.sub.MallFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.sub.RaceFragment;
import com.zalvelio.sport.archmvvm.ui.main.sub.RaceFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.marathon.FullMarathonActivity;
import com.zalvelio.sport.archmvvm.ui.marathon.FullMarathonActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonAnimationActivity;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonAnimationActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonCalFragment;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonCalFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonDetailInfoActivity;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonDetailInfoActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonListFragment;
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel;

import dagger.internal.Preconditions;
import viewmodel.factory.ActivityModule;
import viewmodel.factory.FindSubViewModelFactory;
import viewmodel.factory.MarathonRaceViewModelFactory;

public final class SportFragmentComponent implements MarathonFragmentComponent {
    /**
     * Assigned once in initialize; build ensures it is never null, so the getters dereference it
     * without checks.
     */
    private ActivityModule module;

    private SportFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.module = Builder.moduleOf(builder);
    }

    /**
     * Each private inject helper returns the instance it was given; the public inject methods
     * ignore that return value.
     */
    private EzonClassFragment injectEzonClassFragment(EzonClassFragment instance) {
        EzonClassFragment_MembersInjector.injectSubViewModel(
                instance, getFindSubViewModel());
        return instance;
    }

    private FullMarathonActivity injectFullMarathonActivity(FullMarathonActivity instance) {
        FullMarathonActivity_MembersInjector.injectViewModel(
                instance, getMarathonRaceViewModel());
        return instance;
    }

    private MallFragment injectMallFragment(MallFragment instance) {
        MallFragment_MembersInjector.injectSubViewModel(
                instance, getFindSubViewModel());
        return instance;
    }

    private MarathonAnimationActivity injectMarathonAnimationActivity(MarathonAnimationActivity instance) {
        MarathonAnimationActivity_MembersInjector.injectViewModel(
                instance, getMarathonRaceViewModel());
        return instance;
    }

    private MarathonCalFragment injectMarathonCalFragment(MarathonCalFragment instance) {
        // MarathonCalFragment sits in the marathon package yet receives the FindSubViewModel, not
        // the MarathonRaceViewModel, through its injectViewModel slot.
        MarathonCalFragment_MembersInjector.injectViewModel(
                instance, getFindSubViewModel());
        return instance;
    }

    private MarathonDetailInfoActivity injectMarathonDetailInfoActivity(MarathonDetailInfoActivity instance) {
        MarathonDetailInfoActivity_MembersInjector.injectMarathonRaceViewModel(
                instance, getMarathonRaceViewModel());
        return instance;
    }

    private MarathonListFragment injectMarathonListFragment(MarathonListFragment instance) {
        // MarathonListFragment takes the FindSubViewModel through its parent view model slot.
        MarathonListFragment_MembersInjector.injectParentViewModel(
                instance, getFindSubViewModel());
        return instance;
    }

    private RaceFragment injectRaceFragment(RaceFragment instance) {
        RaceFragment_MembersInjector.injectSubViewModel(
                instance, getFindSubViewModel());
        return instance;
    }

    /**
     * The public inject methods are the only entry points, and each simply forwards to its private
     * helper.
     */
    @Override
    public void injectMarathonList(MarathonListFragment fragment) {
        injectMarathonListFragment(fragment);
    }

    @Override
    public void injectRace(RaceFragment fragment) {
        injectRaceFragment(fragment);
    }

    @Override
    public void injectMarathonCal(MarathonCalFragment fragment) {
        injectMarathonCalFragment(fragment);
    }

    @Override
    public void injectMall(MallFragment fragment) {
        injectMallFragment(fragment);
    }

    @Override
    public void injectMarathonAnimation(MarathonAnimationActivity activity) {
        injectMarathonAnimationActivity(activity);
    }

    @Override
    public void injectFullMarathon(FullMarathonActivity activity) {
        injectFullMarathonActivity(activity);
    }

    @Override
    public void injectEzonClass(EzonClassFragment fragment) {
        injectEzonClassFragment(fragment);
    }

    @Override
    public MarathonRaceViewModel getMarathonRaceViewModel() {
        // Requests a value from the factory on every call, passing the module together with the
        // fragment and fragment activity it reports at that moment, so whatever the module holds
        // at injection time is what the factory sees.
        return MarathonRaceViewModelFactory.provideMarathonRaceViewModel(module
                                                                        , module.getFragment(), module.getFragmentActivity());
    }

    @Override
    public FindSubViewModel getFindSubViewModel() {
        // Same pattern as getMarathonRaceViewModel but through FindSubViewModelFactory; both view
        // models are built from identical module inputs.
        return FindSubViewModelFactory.provideFindSubViewModel(module
                                                              , module.getFragment(), module.getFragmentActivity());
    }

    @Override
    public void injectMarathonDetail(MarathonDetailInfoActivity activity) {
        injectMarathonDetailInfoActivity(activity);
    }

    public static final class Builder {
        private ActivityModule module;

        private Builder() {
        }

        public MarathonFragmentComponent build() {
            // A missing module is replaced by a new no-argument ActivityModule, so build never
            // fails; its fragment getters then return whatever that default holds.
            if (module == null) {
                this.module = new ActivityModule();
            }
            return new SportFragmentComponent(this);
        }

        public Builder setModule(ActivityModule module) {
            // Rejects null at set time, so build can never be reached with an explicitly null
            // module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Static accessor that lets the component read the Builder's private field during
         * initialize.
         */
        static ActivityModule moduleOf(Builder builder) {
            return builder.module;
        }

        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder activityModule(ActivityModule module) {
            return setModule(module);
        }
        /**
         * A second alias for setModule; all three setters behave identically and return this
         * Builder for chaining.
         */
        public Builder module(ActivityModule module) {
            return setModule(module);
        }
    }
}
