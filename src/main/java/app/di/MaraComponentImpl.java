/*
 * Fills the single view model field of each post screen, activity or fragment, from one
 * MaraViewModelModule. A caller builds it with builder(), an optional module and build(), and the
 * component then keeps that module for its life. Each public inject overload forwards to a private
 * helper. The helper gets one view model from a provider method and passes it to the target's
 * members injector. Several targets share a view model type: the detail, edit and all-comment
 * activities all take the detail view model, and both animation activities take the GPS location
 * one. Nothing is cached, so each inject call makes its own factory call.
 */
package app.di;

import app.di2.MaraPostAnimGPSLocationViewModelFactory;
import app.di2.MaraPostDetailViewModelFactory;
import app.di2.MaraPostListViewModelFactory;
import app.di2.MaraPostLikeListViewModelFactory;
import app.di2.MaraViewModelModule;

import com.zalvelio.sport.archmvvm.ui.mara.MaraPostAnimActivity;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostAnimActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostDetailActivity;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostDetailActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostEditActivity;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostEditActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostLikeListFragment;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostLikeListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostListActivity;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostSquareListFragment;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostSquareListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.mara.PostAllCommentActivity;
import com.zalvelio.sport.archmvvm.ui.mara.PostAllCommentActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostAnimGPSLocationViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostLikeListViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;

import dagger.internal.Preconditions;

public final class MaraComponentImpl implements  MaraPostComponent {
    /**
     * Set once by initialize; build() substitutes a new MaraViewModelModule when none was given,
     * so it is non-null afterwards.
     */
    private MaraViewModelModule module;

    /**
     * Private, so Builder.build is the only way to create a component.
     */
    private MaraComponentImpl(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the module reference from the builder; later changes to that builder do not reach
     * this component.
     */
    private void initialize(final Builder builder) {
        this.module = Builder.getModule(builder);
    }

    /**
     * Every provider here reads the module's getFragment and getFragmentActivity at call time and
     * passes them, with the module, to a static factory.
     */
    private MaraPostAnimGPSLocationViewModel maraPostAnimGPSLocationViewModel() {
        return MaraPostAnimGPSLocationViewModelFactory.provideMaraPostAnimGPSLocationViewModel(module,module.getFragment(), module.getFragmentActivity());
    }

    private MaraPostDetailViewModel maraPostDetailViewModel() {
        return MaraPostDetailViewModelFactory.provideMaraPostDetailViewModel(module,module.getFragment(), module.getFragmentActivity());
    }

    private MaraPostLikeListViewModel maraPostLikeListViewModel() {
        return MaraPostLikeListViewModelFactory.provideMaraPostLikeListViewModel(module,module.getFragment(), module.getFragmentActivity());
    }

    private MaraPostListViewModel maraPostListViewModel() {
        return MaraPostListViewModelFactory.provideMaraPostListViewModel(module,module.getFragment(), module.getFragmentActivity());
    }

    private MaraPostAnimActivity injectMaraPostAnimActivity(MaraPostAnimActivity instance) {
        MaraPostAnimActivity_MembersInjector.injectViewModel(instance, maraPostAnimGPSLocationViewModel());
        return instance;
    }

    private MaraPostDetailActivity injectMaraPostDetailActivity(MaraPostDetailActivity instance) {
        MaraPostDetailActivity_MembersInjector.injectViewModel(instance, maraPostDetailViewModel());
        return instance;
    }

    /**
     * The edit screen reuses the detail view model type, the same one the detail and all-comment
     * activities get.
     */
    private MaraPostEditActivity injectMaraPostEditActivity(MaraPostEditActivity instance) {
        MaraPostEditActivity_MembersInjector.injectViewModel(instance, maraPostDetailViewModel());
        return instance;
    }

    /**
     * Shares the GPS location view model type with MaraPostAnimActivity.
     */
    private MaraPostGoogleMapAnimActivity injectMaraPostGoogleMapAnimActivity(MaraPostGoogleMapAnimActivity instance) {
        MaraPostGoogleMapAnimActivity_MembersInjector.injectViewModel(instance, maraPostAnimGPSLocationViewModel());
        return instance;
    }

    private MaraPostLikeListFragment injectMaraPostLikeListFragment(MaraPostLikeListFragment instance) {
        MaraPostLikeListFragment_MembersInjector.injectViewModel(instance, maraPostLikeListViewModel());
        return instance;
    }

    private MaraPostListActivity injectMaraPostListActivity(MaraPostListActivity instance) {
        MaraPostListActivity_MembersInjector.injectViewModel(instance, maraPostListViewModel());
        return instance;
    }

    /**
     * Takes the same post list view model type as MaraPostListActivity, from a separate factory
     * call.
     */
    private MaraPostSquareListFragment injectMaraPostSquareListFragment(MaraPostSquareListFragment instance) {
        MaraPostSquareListFragment_MembersInjector.injectViewModel(instance, maraPostListViewModel());
        return instance;
    }

    private PostAllCommentActivity injectPostAllCommentActivity(PostAllCommentActivity instance) {
        PostAllCommentActivity_MembersInjector.injectViewModel(instance, maraPostDetailViewModel());
        return instance;
    }

    /**
     * Overloads are picked by the argument's compile-time type; each drops the instance its helper
     * returns.
     */
    @Override
    public void inject(MaraPostAnimActivity activity) {
        injectMaraPostAnimActivity(activity);
    }

    @Override
    public void inject(MaraPostLikeListFragment fragment) {
        injectMaraPostLikeListFragment(fragment);
    }

    @Override
    public void inject(MaraPostSquareListFragment fragment) {
        injectMaraPostSquareListFragment(fragment);
    }

    @Override
    public void inject(MaraPostDetailActivity fragment) {
        injectMaraPostDetailActivity(fragment);
    }

    @Override
    public void inject(MaraPostEditActivity fragment) {
        injectMaraPostEditActivity(fragment);
    }

    @Override
    public void inject(MaraPostGoogleMapAnimActivity instance) {
        injectMaraPostGoogleMapAnimActivity(instance);
    }

    @Override
    public void inject(MaraPostListActivity fragment) {
        injectMaraPostListActivity(fragment);
    }

    @Override
    public void inject(PostAllCommentActivity fragment) {
        injectPostAllCommentActivity(fragment);
    }

    /**
     * Holds the optional module until build; getModule is package-private and here is read only by
     * initialize.
     */
    public static final class Builder {
        private MaraViewModelModule module;

        private Builder() {
        }

        static MaraViewModelModule getModule(Builder builder) {
            return builder.module;
        }

        /**
         * Throws NullPointerException through Preconditions.checkNotNull on null; a later call
         * overwrites an earlier module.
         */
        public Builder setModule(final MaraViewModelModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The default module stays in the builder, so building twice from one builder yields two
         * components sharing one module.
         */
        public MaraPostComponent build() {
            if (module == null) {
                module = new MaraViewModelModule();
            }
            return new MaraComponentImpl(this);
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder maraViewModelModule(MaraViewModelModule module) {
            return setModule(module);
        }
    }
}
