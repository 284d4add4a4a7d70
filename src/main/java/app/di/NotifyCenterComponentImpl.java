/*
 * Supplies a NotifyCenterViewModel to the notification center list and sub-list fragments. The
 * Builder holds a NotifyCenterModule, and the component's constructor copies it through
 * Builder.getModule. Each inject overload hands its target to a private method that calls the
 * generated MembersInjector with a view model from createNotifyCenterViewModel. That method passes
 * the module together with its fragment and activity to the static factory on every call, so the
 * component itself keeps no view model.
 */
package app.di;

import com.zalvelio.sport.archmvvm.ui.NotifyCenterListFragment;
import com.zalvelio.sport.archmvvm.ui.NotifyCenterListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.NotifyCenterSubListFragment;
import com.zalvelio.sport.archmvvm.ui.NotifyCenterSubListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel;

import app.di2.NotifyCenterModule;
import app.di2.NotifyCenterViewModelFactory;

import dagger.internal.Preconditions;

public final class NotifyCenterComponentImpl implements NotifyCenterComponent {
    /**
     * Never null once built, since setModule refuses null and build substitutes a new module.
     */
    private NotifyCenterModule notifyCenterModule;

    private NotifyCenterComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private NotifyCenterListFragment injectNotifyCenterListFragment(NotifyCenterListFragment notifyCenterListFragment) {
        NotifyCenterListFragment_MembersInjector.injectViewModel(notifyCenterListFragment, createNotifyCenterViewModel());
        return notifyCenterListFragment;
    }

    private NotifyCenterSubListFragment injectNotifyCenterSubListFragment(NotifyCenterSubListFragment notifyCenterSubListFragment) {
        NotifyCenterSubListFragment_MembersInjector.injectViewModel(notifyCenterSubListFragment, createNotifyCenterViewModel());
        return notifyCenterSubListFragment;
    }

    private NotifyCenterViewModel createNotifyCenterViewModel() {
        // The fragment and activity are read from the module at each injection, not at build time.
        return NotifyCenterViewModelFactory.provideNotifyCenterViewModel(notifyCenterModule, notifyCenterModule
                .getFragment(), notifyCenterModule.getFragmentActivity());
    }

    private void initialize(Builder builder) {
        this.notifyCenterModule = Builder.getModule(builder);
    }

    @Override
    public void inject(NotifyCenterListFragment notifyCenterListFragment) {
        injectNotifyCenterListFragment(notifyCenterListFragment);
    }

    @Override
    public void inject(NotifyCenterSubListFragment notifyCenterSubListFragment) {
        injectNotifyCenterSubListFragment(notifyCenterSubListFragment);
    }


    public static final class Builder {
        private NotifyCenterModule module;

        private Builder() {
        }

        static NotifyCenterModule getModule(Builder builder) {
            return builder.module;
        }

        /**
         * Unlike MedalComponentImpl, a missing module is replaced by a new NotifyCenterModule instead
         * of failing.
         */
        public NotifyCenterComponent build() {
            if (module == null) {
                module = new NotifyCenterModule();
            }
            return new NotifyCenterComponentImpl(this);
        }

        public Builder setModule(NotifyCenterModule module) {
            // A second call replaces the earlier module; null throws from Dagger's checkNotNull.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder module(NotifyCenterModule module) {
            return setModule(module);
        }
    }
}
