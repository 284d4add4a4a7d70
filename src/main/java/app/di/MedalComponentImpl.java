/*
 * Gives the two medal list fragments their MedalViewModel, in the style of a Dagger component. The
 * Builder must receive a MedalViewModelModule before build, and the constructor copies it into
 * module. Each inject overload then routes through a private injector that asks
 * createMedalViewModel for a view model. Here the view model is built from a fragment and a medal
 * repository that come from their own factories, each taking the module, rather than from getters
 * on the module.
 */
package app.di;

import com.zalvelio.sport.archmvvm.ui.MedalListFragment;
import com.zalvelio.sport.archmvvm.ui.MedalListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.MedalSubListFragment;
import com.zalvelio.sport.archmvvm.ui.MedalSubListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel;

import app.di2.FragmentFactory;
import app.di2.MedalRepositoryFactory;
import app.di2.MedalViewModelFactory;
import app.di2.MedalViewModelModule;

import dagger.internal.Preconditions;

public final class MedalComponentImpl implements MedalComponent {
    private MedalViewModelModule module;

    private MedalComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private MedalListFragment injectMedalListFragment(MedalListFragment medalListFragment) {
        MedalListFragment_MembersInjector.injectViewModel(medalListFragment, createMedalViewModel());
        return medalListFragment;
    }

    private MedalSubListFragment injectMedalSubListFragment(MedalSubListFragment medalSubListFragment) {
        MedalSubListFragment_MembersInjector.injectViewModel(medalSubListFragment, createMedalViewModel());
        return medalSubListFragment;
    }

    private MedalViewModel createMedalViewModel() {
        // Both fragments call this separately, so each injection asks the three factories again
        // for fragment, repository and view model; the component holds no instance.
        return MedalViewModelFactory.provideMedalViewModel(module, FragmentFactory
                .provideFragment(module), MedalRepositoryFactory
                .provideMedalRepository(module));
    }

    private void initialize(Builder builder) {
        module = Builder.getModule(builder);
    }

    @Override
    public void inject(MedalListFragment medalListFragment) {
        injectMedalListFragment(medalListFragment);
    }

    @Override
    public void inject(MedalSubListFragment medalSubListFragment) {
        injectMedalSubListFragment(medalSubListFragment);
    }


    public static final class Builder {
        private MedalViewModelModule module;

        private Builder() {
        }

        static MedalViewModelModule getModule(Builder builder) {
            return builder.module;
        }

        public MedalComponent build() {
            // A missing module is an error here rather than being defaulted, so build throws
            // IllegalStateException naming the module class.
            if (module == null) {
                throw new IllegalStateException(MedalViewModelModule
                        .class.getCanonicalName() + " must be set");
            }
            return new MedalComponentImpl(this);
        }

        public Builder setModule(MedalViewModelModule module) {
            // Null throws from Dagger's checkNotNull, so once set the module stays non-null.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder medalViewModelModule(MedalViewModelModule module) {
            return setModule(module);
        }
    }
}
