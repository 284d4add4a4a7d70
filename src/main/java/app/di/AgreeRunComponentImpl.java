/*
 * Hands ViewModels to the agree-run screens, two activities and three fragments, in the style of a
 * Dagger component. A Builder collects an AgreeRunViewModelModule and creates one when none was
 * set. The constructor copies it into module, and each public inject overload forwards to a
 * private injector that calls the screen's generated MembersInjector. Those injectors take their
 * view models from the create methods, which pass the module, its fragment and its activity to a
 * static factory. The component asks the factory afresh on every call and keeps no view model
 * itself.
 */
package app.di;

import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunUserInfoFragment;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunUserInfoFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.agreerun.FindAgreeRunnerFragment;
import com.zalvelio.sport.archmvvm.ui.agreerun.FindAgreeRunnerFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.agreerun.FindRunnerChatActivity;
import com.zalvelio.sport.archmvvm.ui.agreerun.FindRunnerChatActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.agreerun.MyAgreeRunnerFragment;
import com.zalvelio.sport.archmvvm.ui.agreerun.MyAgreeRunnerFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunMyViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;

import app.di2.AgreeRunChatViewModelFactory;
import app.di2.AgreeRunFindViewModelFactory;
import app.di2.AgreeRunMyViewModelFactory;
import app.di2.AgreeRunUserViewModelFactory;
import app.di2.AgreeRunViewModelModule;

import dagger.internal.Preconditions;

public final class AgreeRunComponentImpl implements AgreeRunComponent {
    /**
     * Set once in the constructor and never null after build, because setModule rejects null and
     * build supplies a default; every create method reads it.
     */
    private AgreeRunViewModelModule module;

    private AgreeRunComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private AgreeRunUserInfoFragment injectAgreeRunUserInfoFragment(AgreeRunUserInfoFragment agreeRunUserInfoFragment) {
        // The user-info fragment receives two view models, each from its own factory call. Its
        // find view model therefore comes from a different call than the ones handed to
        // AgreeRunnerListActivity and FindAgreeRunnerFragment.
        AgreeRunUserInfoFragment_MembersInjector.injectViewModel(agreeRunUserInfoFragment, createAgreeRunUserViewModel());
        AgreeRunUserInfoFragment_MembersInjector.injectFindViewModel(agreeRunUserInfoFragment, createAgreeRunFindViewModel());
        return agreeRunUserInfoFragment;
    }

    private AgreeRunnerListActivity injectAgreeRunnerListActivity(AgreeRunnerListActivity agreeRunnerListActivity) {
        AgreeRunnerListActivity_MembersInjector.injectViewModel(agreeRunnerListActivity, createAgreeRunFindViewModel());
        return agreeRunnerListActivity;
    }

    private FindAgreeRunnerFragment injectFindAgreeRunnerFragment(FindAgreeRunnerFragment findAgreeRunnerFragment) {
        FindAgreeRunnerFragment_MembersInjector.injectViewModel(findAgreeRunnerFragment, createAgreeRunFindViewModel());
        return findAgreeRunnerFragment;
    }

    private FindRunnerChatActivity injectFindRunnerChatActivity(FindRunnerChatActivity findRunnerChatActivity) {
        FindRunnerChatActivity_MembersInjector.injectChatViewModel(findRunnerChatActivity, createAgreeRunChatViewModel());
        return findRunnerChatActivity;
    }

    private MyAgreeRunnerFragment injectMyAgreeRunnerFragment(MyAgreeRunnerFragment myAgreeRunnerFragment) {
        MyAgreeRunnerFragment_MembersInjector.injectViewModel(myAgreeRunnerFragment, createAgreeRunMyViewModel());
        return myAgreeRunnerFragment;
    }

    private AgreeRunChatViewModel createAgreeRunChatViewModel() {
        // The module's fragment and activity are read at injection time, not when the component is
        // built, so the factory sees whatever the module returns at that moment.
        return AgreeRunChatViewModelFactory.provideAgreeRunChatViewModel(module, module
                .getFragment(), module.getFragmentActivity());
    }

    private AgreeRunFindViewModel createAgreeRunFindViewModel() {
        return AgreeRunFindViewModelFactory.provideAgreeRunFindViewModel(module, module
                .getFragment(), module.getFragmentActivity());
    }

    private AgreeRunMyViewModel createAgreeRunMyViewModel() {
        return AgreeRunMyViewModelFactory.provideAgreeRunMyViewModel(module, module
                .getFragment(), module.getFragmentActivity());
    }

    private AgreeRunUserViewModel createAgreeRunUserViewModel() {
        return AgreeRunUserViewModelFactory.provideAgreeRunUserViewModel(module, module
                .getFragment(), module.getFragmentActivity());
    }

    private void initialize(Builder builder) {
        // By the time this runs, build has already replaced a null module with a default, so the
        // field is never null.
        this.module = Builder.getModule(builder);
    }

    /**
     * The public inject overloads discard the returned instance; the fields are set on the
     * caller's object in place.
     */
    @Override
    public void inject(AgreeRunnerListActivity agreeRunnerListActivity) {
        injectAgreeRunnerListActivity(agreeRunnerListActivity);
    }

    @Override
    public void inject(FindAgreeRunnerFragment findAgreeRunnerFragment) {
        injectFindAgreeRunnerFragment(findAgreeRunnerFragment);
    }

    @Override
    public void inject(AgreeRunUserInfoFragment agreeRunUserInfoFragment) {
        injectAgreeRunUserInfoFragment(agreeRunUserInfoFragment);
    }

    @Override
    public void inject(FindRunnerChatActivity findRunnerChatActivity) {
        injectFindRunnerChatActivity(findRunnerChatActivity);
    }

    @Override
    public void inject(MyAgreeRunnerFragment myAgreeRunnerFragment) {
        injectMyAgreeRunnerFragment(myAgreeRunnerFragment);
    }


    public static final class Builder {
        private AgreeRunViewModelModule module;

        private Builder() {
        }

        static AgreeRunViewModelModule getModule(Builder builder) {
            return builder.module;
        }

        public AgreeRunComponent build() {
            // With no module set, a new AgreeRunViewModelModule from its no-argument constructor
            // is used, so build never fails for a missing module.
            if (module == null) {
                module = new AgreeRunViewModelModule();
            }
            return new AgreeRunComponentImpl(this);
        }

        public Builder setModule(AgreeRunViewModelModule module) {
            // Dagger's checkNotNull throws NullPointerException on null, so a set module can't be
            // cleared. A second call replaces the earlier module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder agreeRunViewModelModule(AgreeRunViewModelModule module) {
            return setModule(module);
        }
        public Builder module(AgreeRunViewModelModule module) {
            return setModule(module);
        }
    }
}
