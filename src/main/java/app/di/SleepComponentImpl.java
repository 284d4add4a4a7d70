/*
 * Fills the viewModel field of two sleep fragments and two sleep activities with a SleepViewModel.
 * The Builder carries a ViewModelModule, defaulting to a new one when unset, and the constructor
 * copies it straight from the builder's field. Each public inject overload forwards to its private
 * injector, which calls that screen's generated MembersInjector with the result of
 * createSleepViewModel. That method calls the static factory with the module and the module's
 * fragment and activity on every injection. All four screens go through this one creation path,
 * and the component stores no view model.
 */
package app.di;

import com.zalvelio.sport.archmvvm.ui.sleep.SingleSleepFragment;
import com.zalvelio.sport.archmvvm.ui.sleep.SingleSleepFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.sleep.SingleSleepSummaryFragment;
import com.zalvelio.sport.archmvvm.ui.sleep.SingleSleepSummaryFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.sleep.SleepSummaryActivity;
import com.zalvelio.sport.archmvvm.ui.sleep.SleepSummaryActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.sleep.SleepViewActivity;
import com.zalvelio.sport.archmvvm.ui.sleep.SleepViewActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel;

import app.di2.SleepViewModelFactory;
import app.di2.ViewModelModule;

import dagger.internal.Preconditions;

public final class SleepComponentImpl implements SleepComponent {
    /**
     * Copied from the builder in the constructor and not changed afterwards.
     */
    private ViewModelModule viewModelModule;

    private SleepComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SingleSleepFragment singleSleepFragment) {
        injectSingleSleepFragment(singleSleepFragment);
    }

    @Override
    public void inject(SingleSleepSummaryFragment singleSleepSummaryFragment) {
        injectSingleSleepSummaryFragment(singleSleepSummaryFragment);
    }

    @Override
    public void inject(SleepViewActivity sleepViewActivity) {
        injectSleepViewActivity(sleepViewActivity);
    }

    @Override
    public void inject(SleepSummaryActivity sleepSummaryActivity) {
        injectSleepSummaryActivity(sleepSummaryActivity);
    }

    private SingleSleepFragment injectSingleSleepFragment(SingleSleepFragment singleSleepFragment) {
        SingleSleepFragment_MembersInjector.injectViewModel(singleSleepFragment, createSleepViewModel());
        return singleSleepFragment;
    }

    private SingleSleepSummaryFragment injectSingleSleepSummaryFragment(SingleSleepSummaryFragment singleSleepSummaryFragment) {
        SingleSleepSummaryFragment_MembersInjector.injectViewModel(singleSleepSummaryFragment, createSleepViewModel());
        return singleSleepSummaryFragment;
    }

    private SleepViewActivity injectSleepViewActivity(SleepViewActivity sleepViewActivity) {
        SleepViewActivity_MembersInjector.injectViewModel(sleepViewActivity, createSleepViewModel());
        return sleepViewActivity;
    }

    private SleepSummaryActivity injectSleepSummaryActivity(SleepSummaryActivity sleepSummaryActivity) {
        SleepSummaryActivity_MembersInjector.injectViewModel(sleepSummaryActivity, createSleepViewModel());
        return sleepSummaryActivity;
    }

    private SleepViewModel createSleepViewModel() {
        // Called once per injected screen. Whether two screens end up sharing a view model is up
        // to SleepViewModelFactory, not this component.
        return SleepViewModelFactory.provideSleepViewModel(viewModelModule, viewModelModule
                .getFragment(), viewModelModule.getFragmentActivity());
    }

    private void initialize(Builder builder) {
        // Reads the builder's private field directly, which the enclosing class may do; build has
        // already replaced a null module with a default.
        this.viewModelModule = builder.viewModelModule;
    }


    public static final class Builder {
        private ViewModelModule viewModelModule;

        private Builder() {
        }

        public SleepComponent build() {
            // Defaulting here means build succeeds even when callers set no module.
            if (viewModelModule == null) {
                viewModelModule = new ViewModelModule();
            }
            return new SleepComponentImpl(this);
        }

        public Builder setModule(ViewModelModule viewModelModule) {
            // Null throws from Dagger's checkNotNull, and a later call replaces the earlier
            // module.
            this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder module(ViewModelModule module) {
            return setModule(module);
        }
        public Builder viewModelModule(ViewModelModule module) {
            return setModule(module);
        }
    }
}
