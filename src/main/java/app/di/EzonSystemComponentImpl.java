/*
 * Builds the system-axis view model and injects it into the one activity this component serves.
 * Unlike the other components here, its view-model factory receives no fragment. It gets the
 * module and a fragment activity that FragmentActivityFactory derives from that module. The
 * Builder supplies the module or creates a default one, and every inject call runs the factory
 * again.
 */
package app.di;

import app.di2.EzonSystemViewModelFactory;
import app.di2.EzonSystemViewModelModule;
import app.di2.FragmentActivityFactory;
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.EzonSystemViewModel;

import dagger.internal.Preconditions;

public final class EzonSystemComponentImpl implements EzonSystemComponent {
    private EzonSystemViewModelModule module;

    private EzonSystemComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private EzonSystemViewModel ezonSystemViewModel() {
        // The activity argument is obtained through FragmentActivityFactory from the same module,
        // so both arguments derive from one module instance.
        return EzonSystemViewModelFactory.provideEzonSystemViewModel(module, FragmentActivityFactory.provideFragmentActivity(module));
    }

    private void initialize(Builder builder) {
        this.module = Builder.getModule(builder);
    }

    private EzonSystemAxisActivity injectEzonSystemAxisActivity(EzonSystemAxisActivity activity) {
        EzonSystemAxisActivity_MembersInjector.injectEzonSystemViewModel(activity, this.ezonSystemViewModel());
        return activity;
    }

    @Override
    public void inject(EzonSystemAxisActivity activity) {
        this.injectEzonSystemAxisActivity(activity);
    }

    public static final class Builder {
        private EzonSystemViewModelModule module;

        private Builder() {
        }

        static EzonSystemViewModelModule getModule(Builder builder) {
            return builder.module;
        }

        public EzonSystemComponent build() {
            if (this.module == null) {
                // With no module set, a fresh default one is created, so the component's field is
                // never null.
                this.module = new EzonSystemViewModelModule();
            }
            return new EzonSystemComponentImpl(this);
        }

        public Builder setModule(EzonSystemViewModelModule ezonSystemViewModelModule) {
            // The module alias below ends here too, so null is rejected under either name.
            this.module = Preconditions.checkNotNull(ezonSystemViewModelModule);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder module(EzonSystemViewModelModule module) {
            return setModule(module);
        }
    }
}
