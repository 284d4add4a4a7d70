/*
 * Injects a sport-type view model into the summary activity and its item fragments.
 * summaryViewModel builds it from a FragmentContextModule and the fragment and fragment activity
 * that module provides, with no caching between calls. The Builder takes a module through
 * setModule or one of its two aliases, or creates a default one in build.
 */
package app.di;

import app.di2.FragmentContextModule;
import app.di2.SportTypeViewModelFactory;
import com.zalvelio.sport.archmvvm.ui.summary.SummaryActivity;
import com.zalvelio.sport.archmvvm.ui.summary.SummaryActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.summary.SummaryItemFragment;
import com.zalvelio.sport.archmvvm.ui.summary.SummaryItemFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.SportTypeViewModel;

import dagger.internal.Preconditions;

public final class SummaryComponentImpl implements SummaryComponent {
    private FragmentContextModule module;

    private SummaryComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private SportTypeViewModel summaryViewModel() {
        // The value is a SportTypeViewModel from the sport-type factory, and both summary targets
        // receive it from a separate call.
        return SportTypeViewModelFactory.provideSportTypeViewModel(module, module.provideFragment(), this.module.provideFragmentActivity());
    }

    private void initialize(Builder builder) {
        // build has already filled in a default, so this never stores null.
        this.module = Builder.getModule(builder);
    }

    private SummaryActivity injectSummaryActivity(SummaryActivity activity) {
        SummaryActivity_MembersInjector.injectViewModel(activity, this.summaryViewModel());
        return activity;
    }

    private SummaryItemFragment injectSummaryItemFragment(SummaryItemFragment fragment) {
        SummaryItemFragment_MembersInjector.injectViewModel(fragment, this.summaryViewModel());
        return fragment;
    }

    @Override
    public void inject(SummaryActivity activity) {
        this.injectSummaryActivity(activity);
    }

    @Override
    public void inject(SummaryItemFragment fragment) {
        this.injectSummaryItemFragment(fragment);
    }

    public static final class Builder {
        private FragmentContextModule module;

        private Builder() {
        }

        static FragmentContextModule getModule(Builder builder) {
            return builder.module;
        }

        public SummaryComponent build() {
            if (this.module == null) {
                // A default module is used when the caller set none.
                this.module = new FragmentContextModule();
            }
            return new SummaryComponentImpl(this);
        }

        public Builder setModule(FragmentContextModule fragmentContextModule) {
            // Null fails here, whether it was passed through setModule, fragmentContextModule or
            // module.
            this.module = Preconditions.checkNotNull(fragmentContextModule);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder fragmentContextModule(FragmentContextModule module) {
            return setModule(module);
        }
        public Builder module(FragmentContextModule module) {
            return setModule(module);
        }
    }
}
