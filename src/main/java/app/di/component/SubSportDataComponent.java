/*
 * Injects a SubAllSportDataViewModel into three fragments, AllSportDataFragment,
 * AllSportSubItemFragment and TestFragment, all from one AllSportModule. The Builder supplies the
 * module, falling back to a new AllSportModule if none was set, and initialize copies it into the
 * component. Every injection goes through subAllSportDataViewModel, which asks the factory afresh
 * with the module and its fragment.
 */
package app.di.component;

import com.zalvelio.sport.archit.ui.AllSportSubItemFragment;
import com.zalvelio.sport.archit.ui.AllSportSubItemFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.AllSportDataFragment;
import com.zalvelio.sport.archmvvm.ui.main.AllSportDataFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.sub.TestFragment;
import com.zalvelio.sport.archmvvm.ui.main.sub.TestFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;

import dagger.internal.Preconditions;
import viewmodel.factory.AllSportModule;
import viewmodel.factory.SubAllSportDataViewModelFactory;

public final class SubSportDataComponent implements AllSportComponent {
    /**
     * Non-null after construction because build substitutes a default module; read on every
     * injection.
     */
    private AllSportModule module;

    private SubSportDataComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The only view model source here, and private unlike the getters in the other components;
     * since nothing is cached, each of the three injectors triggers its own factory call.
     */
    private SubAllSportDataViewModel subAllSportDataViewModel() {
        return SubAllSportDataViewModelFactory.provideSubAllSportDataViewModel(module
            , module.getFragment());
    }

    private void initialize(Builder builder) {
        this.module = Builder.moduleOf(builder);
    }

    private AllSportDataFragment injectAllSportDataFragment(AllSportDataFragment instance) {
      AllSportDataFragment_MembersInjector.injectSubViewModel(instance, subAllSportDataViewModel());
        return instance;
    }

    private AllSportSubItemFragment injectAllSportSubItemFragment(AllSportSubItemFragment instance) {
      // AllSportSubItemFragment lives in a different ui package but gets the same view model type
      // as the other two fragments.
      AllSportSubItemFragment_MembersInjector.injectViewModel(instance, subAllSportDataViewModel());
        return instance;
    }

    private TestFragment injectTestFragment(TestFragment instance) {
      TestFragment_MembersInjector.injectSubAllSportDataViewModel(instance, subAllSportDataViewModel());
        return instance;
    }


    @Override
    public void injectTest(TestFragment fragment) {
        injectTestFragment(fragment);
    }

    @Override
    public void injectAllSportData(AllSportDataFragment fragment) {
        injectAllSportDataFragment(fragment);
    }

    @Override
    public void injectAllSportSubItem(AllSportSubItemFragment fragment) {
        injectAllSportSubItemFragment(fragment);
    }


    public static final class Builder {
        private AllSportModule module;

        private Builder() {
        }

        public AllSportComponent build() {
            // Defaults rather than failing, so builder().build() works with no setter calls.
            if (module == null) {
                this.module = new AllSportModule();
            }
            return new SubSportDataComponent(this);
        }

        public Builder setModule(AllSportModule module) {
            // Null is rejected here, before build, by checkNotNull.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        static AllSportModule moduleOf(Builder builder) {
            return builder.module;
        }

        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder module(AllSportModule module) {
            return setModule(module);
        }
    }
}
