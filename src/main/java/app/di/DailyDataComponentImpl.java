/*
 * Wires a health-data view model into the daily data fragment and the landscape step and
 * heart-rate activity. A caller gets a Builder, may supply a SharedViewModelModule, and calls
 * build, which keeps that module in the component. On each inject call, healthDataViewModel reads
 * the fragment and fragment activity from the module and passes them, with the module, to the
 * view-model factory. The result goes to the target's members injector. Nothing is cached between
 * inject calls, so every injection goes through the factory again.
 */
package app.di;

import app.di2.HealthDataViewModelFactory;
import app.di2.SharedViewModelModule;
import com.zalvelio.sport.archmvvm.ui.LandscapeStepHrDataActivity;
import com.zalvelio.sport.archmvvm.ui.LandscapeStepHrDataActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.DailyDataFragment;
import com.zalvelio.sport.archmvvm.ui.main.DailyDataFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel;

import dagger.internal.Preconditions;

public final class DailyDataComponentImpl implements StepDataComponent {
    /**
     * Set once in initialize from the builder and never reassigned; build makes sure it is
     * non-null.
     */
    private SharedViewModelModule module;

    private DailyDataComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private HealthDataViewModel healthDataViewModel() {
        // Both context arguments come from the same module and are read again on each call, so the
        // view model uses whatever fragment and activity that module returns at injection time.
        return HealthDataViewModelFactory.provideHealthDataViewModel(module, module.provideFragment(), this.module.provideFragmentActivity());
    }

    private void initialize(Builder builder) {
        this.module = Builder.getModule(builder);
    }

    private DailyDataFragment injectDailyDataFragment(DailyDataFragment fragment) {
        DailyDataFragment_MembersInjector.injectViewModel(fragment, this.healthDataViewModel());
        return fragment;
    }

    private LandscapeStepHrDataActivity injectLandscapeActivity(LandscapeStepHrDataActivity activity) {
        LandscapeStepHrDataActivity_MembersInjector.injectViewModel(activity, this.healthDataViewModel());
        return activity;
    }

    @Override
    public void inject(DailyDataFragment fragment) {
        this.injectDailyDataFragment(fragment);
    }

    @Override
    public void inject(LandscapeStepHrDataActivity activity) {
        this.injectLandscapeActivity(activity);
    }

    public static final class Builder {
        private SharedViewModelModule module;

        private Builder() {
        }

        static SharedViewModelModule getModule(Builder builder) {
            return builder.module;
        }

        public StepDataComponent build() {
            // A builder with no module set gets a fresh default module, so the component is never
            // handed a null.
            if (this.module == null) {
                this.module = new SharedViewModelModule();
            }
            return new DailyDataComponentImpl(this);
        }

        public Builder setModule(SharedViewModelModule sharedViewModelModule) {
            // Null is rejected here by checkNotNull, which throws, so the alias below fails the
            // same way and only build can default the module.
            this.module = Preconditions.checkNotNull(sharedViewModelModule);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder sharedViewModelModule(SharedViewModelModule module) {
            return setModule(module);
        }
    }
}
