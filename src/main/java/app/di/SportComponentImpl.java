/*
 * Injects a sport view model into the sport activity and its data, analysis and log fragments.
 * Every target gets its view model from sportViewModel. That method passes the SportModule to the
 * sport view-model factory, together with the fragment and fragment activity it reads from the
 * module on each call. The analysis and log fragments are filled through injectModel and the other
 * two through injectViewModel, but all four receive the same kind of value. The module comes from
 * the Builder, which substitutes a default when none was given.
 */
package app.di;

import app.di2.SportModule;
import app.di2.SportViewModelFactory;
import com.zalvelio.sport.archmvvm.ui.sport.SportAnalyzeFragment;
import com.zalvelio.sport.archmvvm.ui.sport.SportAnalyzeFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.sport.SportDataFragment;
import com.zalvelio.sport.archmvvm.ui.sport.SportDataFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.sport.SportLogFragment;
import com.zalvelio.sport.archmvvm.ui.sport.SportLogFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;
import com.zalvelio.sport.ui.sport.SportActivity;
import com.zalvelio.sport.ui.sport.SportActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class SportComponentImpl implements SportComponent {
    /**
     * Assigned once in initialize; all four injections read it.
     */
    private SportModule module;

    private SportComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private SportViewModel sportViewModel() {
        // This module exposes its context through getFragment and getFragmentActivity rather than
        // the provide-named methods the other modules use; both are read again at every injection.
        return SportViewModelFactory.provideSportViewModel(module, module.getFragment(), this.module.getFragmentActivity());
    }

    private void initialize(Builder builder) {
        this.module = Builder.getModule(builder);
    }

    private SportActivity injectSportActivity(SportActivity activity) {
        SportActivity_MembersInjector.injectViewModel(activity, this.sportViewModel());
        return activity;
    }

    private SportAnalyzeFragment injectSportAnalyzeFragment(SportAnalyzeFragment fragment) {
        // The analysis and log fragment injectors use injectModel, while the activity and data
        // fragment use injectViewModel, so a rename touches only the matching pair.
        SportAnalyzeFragment_MembersInjector.injectModel(fragment, this.sportViewModel());
        return fragment;
    }

    private SportDataFragment injectSportDataFragment(SportDataFragment fragment) {
        SportDataFragment_MembersInjector.injectViewModel(fragment, this.sportViewModel());
        return fragment;
    }

    private SportLogFragment injectSportLogFragment(SportLogFragment fragment) {
        SportLogFragment_MembersInjector.injectModel(fragment, this.sportViewModel());
        return fragment;
    }

    @Override
    public void inject(SportLogFragment fragment) {
        this.injectSportLogFragment(fragment);
    }

    @Override
    public void inject(SportActivity activity) {
        this.injectSportActivity(activity);
    }

    @Override
    public void inject(SportDataFragment fragment) {
        this.injectSportDataFragment(fragment);
    }

    @Override
    public void inject(SportAnalyzeFragment fragment) {
        this.injectSportAnalyzeFragment(fragment);
    }

    public static final class Builder {
        private SportModule module;

        private Builder() {
        }

        static SportModule getModule(Builder builder) {
            return builder.module;
        }

        public SportComponent build() {
            // A default module is used when none was supplied before build.
            if (this.module == null) {
                this.module = new SportModule();
            }
            return new SportComponentImpl(this);
        }

        public Builder setModule(SportModule sportModule) {
            // Null fails immediately; both aliases below route here, and the last value set is the
            // one build uses.
            this.module = Preconditions.checkNotNull(sportModule);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder module(SportModule module) {
            return setModule(module);
        }
        public Builder sportModule(SportModule module) {
            return setModule(module);
        }
    }
}
