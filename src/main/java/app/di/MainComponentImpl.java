/*
 * Fills the view model fields of the main screen's activities and fragments. A caller gets a
 * Builder from builder(), may pass a MainViewModelModule, and calls build(), which yields a
 * component holding that one module. Each public inject overload forwards to a private helper. For
 * every field the target needs, that helper calls a private provider method and passes the result
 * to the target's members injector. Provider methods call their static factory anew on every use
 * and nothing is cached, so HomeFragment alone causes three factory calls and MainActivity one.
 */
package app.di;

import app.di2.MainViewModelModule_ProvideAgreeRunUserViewModelFactory;
import app.di2.MainViewModelModule_ProvideEzonTeamSearchViewModelFactory;
import app.di2.MainViewModelModule_ProvideMainViewModelFactory;
import app.di2.MainViewModelModule_ProvideMaraPostListViewModelFactory;
import app.di2.MainViewModelModule_ProvideMensesViewModelFactory;
import app.di2.PersonInfoViewModelFactory;
import app.di2.SubAllSportDataViewModelFactory;
import app.di2.SupportInfoViewModelFactory;
import app.di2.MainViewModelModule_ProvideUserDefinedPlanViewModelFactory;
import app.di2.MainViewModelModule;
import app.supportinfo.SupportInfoFragment;
import app.supportinfo.SupportInfoFragmentMembersInjector;

import com.zalvelio.sport.archmvvm.ui.main.FindFragment;
import com.zalvelio.sport.archmvvm.ui.main.FindFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.HomeFragment;
import com.zalvelio.sport.archmvvm.ui.main.HomeFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.RunDataFragment;
import com.zalvelio.sport.archmvvm.ui.main.RunDataFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.UserCenterFragment;
import com.zalvelio.sport.archmvvm.ui.main.UserCenterFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragment;
import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.PersonInfoViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.warmup.SupportInfoViewModel;
import com.zalvelio.sport.ui.MainActivity;
import com.zalvelio.sport.ui.MainActivityMembersInjector;
import com.zalvelio.sport.ui.PersonInfoActivity;
import com.zalvelio.sport.ui.PersonInfoActivityMembersInjector;

import dagger.internal.Preconditions;

/**
 * Hand-built injector: each inject method fills the target's fields with view models made from the
 * one MainViewModelModule this component holds for its whole life.
 */
public final class MainComponentImpl implements MainComponent {
    /**
     * Assigned once in initialize and never changed; build() has already put a new module in place
     * of a missing one, so it is non-null from then on.
     */
    private MainViewModelModule module;

    /**
     * Private so that instances come only from Builder.build, which has settled the module before
     * this runs.
     */
    private MainComponentImpl(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Like every provider below, reads the module's fragment and activity at call time and hands
     * them, with the module itself, to the static factory; if what the module returns for these
     * changes between inject calls, later view models get the new values.
     */
    private AgreeRunUserViewModel agreeRunUserViewModel() {
        return MainViewModelModule_ProvideAgreeRunUserViewModelFactory.provideAgreeRunUserViewModel(module,module.provideFragment(), module.provideFragmentActivity());
    }

    private EzonTeamSearchViewModel ezonTeamSearchViewModel() {
        return MainViewModelModule_ProvideEzonTeamSearchViewModelFactory.provideEzonTeamSearchViewModel(module,module.provideFragment(), module.provideFragmentActivity());
    }

    private MainViewModel mainViewModel() {
        return MainViewModelModule_ProvideMainViewModelFactory.provideMainViewModel(module,module.provideFragment(),module.provideFragmentActivity());
    }

    private MaraPostListViewModel maraPostListViewModel() {
        return MainViewModelModule_ProvideMaraPostListViewModelFactory.provideMaraPostListViewModel(module,module.provideFragment(), module.provideFragmentActivity());
    }

    private MensesViewModel mensesViewModel() {
        return MainViewModelModule_ProvideMensesViewModelFactory.provideMensesViewModel(module,module.provideFragment(), module.provideFragmentActivity());
    }

    private PersonInfoViewModel personInfoViewModel() {
        return PersonInfoViewModelFactory.providePersonInfoViewModel(module,module.provideFragment(), module.provideFragmentActivity());
    }

    private SubAllSportDataViewModel subAllSportDataViewModel() {
        return SubAllSportDataViewModelFactory.provideSubAllSportDataViewModel(module,module.provideFragment(), module.provideFragmentActivity());
    }

    private SupportInfoViewModel supportInfoViewModel() {
        return SupportInfoViewModelFactory.provideSupportInfoViewModel(module,module.provideFragment(), module.provideFragmentActivity());
    }

    private UserDefinedPlanViewModel userDefinedPlanViewModel() {
        return MainViewModelModule_ProvideUserDefinedPlanViewModelFactory.provideUserDefinedPlanViewModel(module,module.provideFragment(), module.provideFragmentActivity());

    }

    /**
     * Copies the builder's module reference once; a later setModule on the same builder does not
     * reach a component that was already built.
     */
    private void initialize(final Builder builder) {
        this.module = Builder.getModule(builder);
    }


    /**
     * Injects three view models in order: main, team search, and post list; each comes from a
     * separate factory call.
     */
    private FindFragment injectFindFragment(FindFragment instance) {
        FindFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
        FindFragment_MembersInjector.injectEzonTeamSearchViewModel(instance, ezonTeamSearchViewModel());
        FindFragment_MembersInjector.injectMaraPostViewModel(instance, maraPostListViewModel());
        return instance;
    }



    /**
     * Fills three fields, the user-defined plan, main and menses view models, each from its own
     * provider call.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectUserDefinedPlanViewModel(instance, userDefinedPlanViewModel());
        HomeFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
        HomeFragment_MembersInjector.injectMensesViewModel(instance, mensesViewModel());
        return instance;
    }

    /**
     * The activity gets only the main view model.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivityMembersInjector.injectViewModel(instance, mainViewModel());
        return instance;
    }

    /**
     * PersonInfoActivity is the one target here served by personInfoViewModel.
     */
    private PersonInfoActivity injectPersonInfoActivity(PersonInfoActivity instance) {
        PersonInfoActivityMembersInjector.injectViewModel(instance, personInfoViewModel());
        return instance;
    }

    private RunDataFragment injectRunDataFragment(RunDataFragment instance) {
        RunDataFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
        return instance;
    }

    /**
     * Needs the main view model and the sub all-sport-data view model, injected in that order.
     */
    private RunSportItemFragment injectRunSportItemFragment(RunSportItemFragment instance) {
        RunSportItemFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
        RunSportItemFragment_MembersInjector.injectSubViewModel(instance, subAllSportDataViewModel());
        return instance;
    }

    /**
     * Fills the support info fragment's only field with the support info view model.
     */
    private SupportInfoFragment injectSupportInfoView(SupportInfoFragment instance) {
        SupportInfoFragmentMembersInjector.injectViewModel(instance, supportInfoViewModel());
        return instance;
    }

    /**
     * Gives the fragment the main view model and, as its user view model, the agree-run one.
     */
    private UserCenterFragment injectUserCenterFragment(UserCenterFragment instance) {
        UserCenterFragment_MembersInjector.injectMainViewModel(instance, mainViewModel());
        UserCenterFragment_MembersInjector.injectUserViewModel(instance, agreeRunUserViewModel());
        return instance;
    }

    /**
     * Each public overload is chosen by the argument's compile-time type, forwards to its helper
     * and drops the instance the helper returns.
     */
    @Override
    public void inject(PersonInfoActivity activity) {
        injectPersonInfoActivity(activity);
    }

    @Override
    public void inject(FindFragment fragment) {
        injectFindFragment(fragment);
    }

    @Override
    public void inject(RunDataFragment fragment) {
        injectRunDataFragment(fragment);
    }

    @Override
    public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
    }

    @Override
    public void inject(SupportInfoFragment fragment) {
        injectSupportInfoView(fragment);
    }

    @Override
    public void inject(UserCenterFragment fragment) {
        injectUserCenterFragment(fragment);
    }

    @Override
    public void inject(RunSportItemFragment fragment) {
        injectRunSportItemFragment(fragment);
    }

    @Override
    public void inject(MainActivity instance) {
        injectMainActivity(instance);
    }

    /**
     * Holds the optional module until build; getModule is package-private and in this class is
     * read only by initialize.
     */
    public static final class Builder {
        private MainViewModelModule module;

        private Builder() {
        }

        static MainViewModelModule getModule(Builder builder) {
            return builder.module;
        }

        /**
         * Rejects null at once via Preconditions.checkNotNull, which throws NullPointerException;
         * a second call replaces the first module.
         */
        public Builder setModule(final MainViewModelModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module stays in the builder after building, so a second build() on the same builder
         * makes a new component that shares the first one's module, even a module created by
         * default.
         */
        public MainComponent build() {
            // Without an explicit module, a new MainViewModelModule is made with its no-argument
            // constructor, so each component built this way gets its own module.
            if (module == null) {
                module = new MainViewModelModule();
            }
            return new MainComponentImpl(this);
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder viewModelModule(MainViewModelModule module) {
            return setModule(module);
        }
        /**
         * Second alias with the same effect; either name, or setModule, can be used before build.
         */
        public Builder mainViewModelModule(MainViewModelModule module) {
            return setModule(module);
        }
    }
}
