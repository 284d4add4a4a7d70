/*
 * Injects a RunSportViewModel into RunSportItemFragmentGoogle using a FragmentModule that a caller
 * must supply through the Builder. The Builder holds the module until build copies it into the
 * component. After that, injectRunSportItem and getRunSportViewModel both go through
 * SubViewModelFactory with that module and its run fragment.
 */
package app.di.component;

import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragmentGoogle;
import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragmentGoogle_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel;

import dagger.internal.Preconditions;
import viewmodel.factory.FragmentModule;
import viewmodel.factory.SubViewModelFactory;

public final class RunSportItemComponent implements RunSportComponent {
    /**
     * Set once from the Builder in initialize and read by every view model request; build
     * guarantees it is non-null.
     */
    private FragmentModule module;

    private RunSportItemComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.module = Builder.moduleOf(builder);
    }

    private RunSportItemFragmentGoogle injectRunSportItemFragmentGoogle(RunSportItemFragmentGoogle instance) {
        RunSportItemFragmentGoogle_MembersInjector.injectViewModel(
                instance, getRunSportViewModel());
        return instance;
    }

    @Override
    public RunSportViewModel getRunSportViewModel() {
        // Nothing is cached here: each call asks the factory again, passing the module and the
        // fragment the module reports from getRunFragment.
        return SubViewModelFactory.provideSubViewModel(module
                                              , module.getRunFragment());
    }

    @Override
    public void injectRunSportItem(RunSportItemFragmentGoogle fragment) {
        injectRunSportItemFragmentGoogle(fragment);
    }

    public static final class Builder {
        private FragmentModule module;

        private Builder() {
        }

        public RunSportComponent build() {
            // Unlike the other components here, there is no default module, so building without
            // setModule or fragmentModule fails immediately.
            if (module == null) {
                throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
            }
            return new RunSportItemComponent( this);
        }

        public Builder setModule(FragmentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        static FragmentModule moduleOf(Builder builder) {
            return builder.module;
        }

        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder fragmentModule(FragmentModule module) {
            return setModule(module);
        }
    }
}
