/*
 * Supplies training view models to the training screens. Five of the six targets, the
 * all-training, sub-training, detail, direct and history screens, take the training view model,
 * while the recommend list activity takes the recommend view model. Both factories receive the
 * same TrainingViewModelModule, along with the fragment and fragment activity it provides, read
 * again on each call. Each public inject overload delegates to a private helper that calls the
 * target's injector class and returns the target, and the overloads drop that return value. The
 * module comes from the Builder, which defaults it in build when none was set.
 */
package app.di;

import app.di2.TrainingRecommendViewModelFactory;
import app.di2.TrainingViewModelFactory;
import app.di2.TrainingViewModelModule;
import com.zalvelio.sport.archmvvm.ui.training.AllTrainingActivity;
import com.zalvelio.sport.archmvvm.ui.training.AllTrainingActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.SubTrainingFragment;
import com.zalvelio.sport.archmvvm.ui.training.SubTrainingFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.TrainingDetailActivity;
import com.zalvelio.sport.archmvvm.ui.training.TrainingDetailActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity;
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.TrainingHistoryActivity;
import com.zalvelio.sport.archmvvm.ui.training.TrainingHistoryActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.TrainingRecommendListActivity;
import com.zalvelio.sport.archmvvm.ui.training.TrainingRecommendListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.TrainingRecommendViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel;

import dagger.internal.Preconditions;

public final class TrainingComponentImpl implements TrainingComponent {
    /**
     * The one module both view-model providers share; set in initialize and never replaced.
     */
    private TrainingViewModelModule module;

    private TrainingComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private TrainingRecommendViewModel trainingRecommendViewModel() {
        // Only the recommend list activity reaches this provider.
        return TrainingRecommendViewModelFactory.provideTrainingRecommendViewModel(module, module.provideFragment(), this.module.provideFragmentActivity());
    }

    private TrainingViewModel trainingViewModel() {
        // Called once per injection, so an activity and a fragment injected one after the other
        // each trigger their own factory call.
        return TrainingViewModelFactory.provideTrainingViewModel(module, module.provideFragment(), this.module.provideFragmentActivity());
    }

    private void initialize(Builder builder) {
        // Reads the builder through its package-level accessor, after build has defaulted the
        // field.
        this.module = Builder.getModule(builder);
    }

    private AllTrainingActivity injectAllTrainingActivity(AllTrainingActivity activity) {
        // The training screens use injectTrainingViewModel, while the recommend list activity's
        // injector uses injectViewModel; each name follows its injector class.
        AllTrainingActivity_MembersInjector.injectTrainingViewModel(activity, this.trainingViewModel());
        return activity;
    }

    private SubTrainingFragment injectSubTrainingFragment(SubTrainingFragment fragment) {
        SubTrainingFragment_MembersInjector.injectTrainingViewModel(fragment, this.trainingViewModel());
        return fragment;
    }

    private TrainingDetailActivity injectTrainingDetailActivity(TrainingDetailActivity activity) {
        TrainingDetailActivity_MembersInjector.injectTrainingViewModel(activity, this.trainingViewModel());
        return activity;
    }

    private TrainingDirectActivity injectTrainingDirectActivity(TrainingDirectActivity activity) {
        TrainingDirectActivity_MembersInjector.injectTrainingViewModel(activity, this.trainingViewModel());
        return activity;
    }

    private TrainingHistoryActivity injectTrainingHistoryActivity(TrainingHistoryActivity activity) {
        TrainingHistoryActivity_MembersInjector.injectTrainingViewModel(activity, this.trainingViewModel());
        return activity;
    }

    private TrainingRecommendListActivity injectRecommendListActivity(TrainingRecommendListActivity activity) {
        // The only target given the recommend view model instead of the training one.
        TrainingRecommendListActivity_MembersInjector.injectViewModel(activity, this.trainingRecommendViewModel());
        return activity;
    }

    @Override
    public void inject(TrainingHistoryActivity activity) {
        // Public entry points take the target and fill it in place; nothing is returned to the
        // caller.
        this.injectTrainingHistoryActivity(activity);
    }

    @Override
    public void inject(SubTrainingFragment fragment) {
        this.injectSubTrainingFragment(fragment);
    }

    @Override
    public void inject(TrainingDirectActivity activity) {
        this.injectTrainingDirectActivity(activity);
    }

    @Override
    public void inject(TrainingRecommendListActivity activity) {
        this.injectRecommendListActivity(activity);
    }

    @Override
    public void inject(TrainingDetailActivity activity) {
        this.injectTrainingDetailActivity(activity);
    }

    @Override
    public void inject(AllTrainingActivity activity) {
        this.injectAllTrainingActivity(activity);
    }

    public static final class Builder {
        private TrainingViewModelModule module;

        private Builder() {
        }

        static TrainingViewModelModule getModule(Builder builder) {
            return builder.module;
        }

        public TrainingComponent build() {
            // A missing module is replaced by a default before the component is constructed.
            if (this.module == null) {
                this.module = new TrainingViewModelModule();
            }
            return new TrainingComponentImpl(this);
        }

        public Builder setModule(TrainingViewModelModule trainingViewModelModule) {
            // checkNotNull throws on null, and the trainingViewModelModule alias below ends up
            // here as well.
            this.module = Preconditions.checkNotNull(trainingViewModelModule);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder trainingViewModelModule(TrainingViewModelModule module) {
            return setModule(module);
        }
    }
}
