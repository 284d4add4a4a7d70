/*
 * Injects view models into login, email-binding, watch-face, menses, growth and warm-up screens
 * from one ViewModelModule, which the Builder supplies or creates by default. The class implements
 * LoginComponent, and build() returns that interface. Each inject overload calls a private fill
 * method, which asks the provide methods for one or two view models and passes them to the
 * screen's injector class. The provide methods hand the module plus its current fragment and
 * activity to static factories and store nothing, so each injection triggers fresh factory calls.
 */
package app.di;

import app.di2.ViewModelModule;
import com.zalvelio.sport.archmvvm.ui.grow.MyGrowthActivity;
import com.zalvelio.sport.archmvvm.ui.grow.MyGrowthActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.grow.MyGrowthDetailsActivity;
import com.zalvelio.sport.archmvvm.ui.grow.MyGrowthDetailsActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.menses.MensesCalenderFragment;
import com.zalvelio.sport.archmvvm.ui.menses.MensesCalenderFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.menses.MensesInfoFragment;
import com.zalvelio.sport.archmvvm.ui.menses.MensesInfoFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.menses.MensesReminderInitFragment;
import com.zalvelio.sport.archmvvm.ui.menses.MensesReminderInitFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.menses.MensesReminderSetFragment;
import com.zalvelio.sport.archmvvm.ui.menses.MensesReminderSetFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.warmup.WarmUpListActivity;
import com.zalvelio.sport.archmvvm.ui.warmup.WarmUpListActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.GrowthViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.warmup.WarmupViewModel;
import com.zalvelio.sport.ui.EmailRegActivity;
import com.zalvelio.sport.ui.LoginActivity;
import com.zalvelio.sport.ui.LoginDirectActivity;
import com.zalvelio.sport.ui.LoginEWatchActivity;
import com.zalvelio.sport.ui.EmailRegActivityMembersInjector;
import com.zalvelio.sport.ui.LoginActivityMembersInjector;
import com.zalvelio.sport.ui.LoginDirectActivityMembersInjector;
import com.zalvelio.sport.ui.LoginEWatchActivityMembersInjector;
import com.zalvelio.sport.ui.fragment.BestScoreFragment;
import com.zalvelio.sport.ui.fragment.BindEmailCaptchaFragment;
import com.zalvelio.sport.ui.fragment.BindEmailCaptchaFragmentInjector;
import com.zalvelio.sport.ui.fragment.BindEmailInputFragment;
import com.zalvelio.sport.ui.fragment.BindEmailInputFragmentInjector;
import com.zalvelio.sport.ui.fragment.CommonViewModelTargetInjector;
import com.zalvelio.sport.ui.fragment.WatchBgFragment;
import com.zalvelio.sport.ui.fragment.WatchBgFragmentInjector;
import com.zalvelio.sport.ui.fragment.WatchItemFragment;
import com.zalvelio.sport.ui.fragment.WatchItemFragmentInjector;
import com.zalvelio.sport.ui.fragment.WatchStyleFragment;
import com.zalvelio.sport.ui.fragment.WatchStyleFragmentInjector;

import dagger.internal.Preconditions;

public final class MiscFeatureComponent implements LoginComponent {

    public static  Builder builder(){
        // The only entry point to a Builder; its constructor is private.
        return new  Builder();
    }

    public static final class  Builder{
        /**
         * Null until set; setModule, module and viewModelModule all write this field, and the last
         * one called wins.
         */
        private ViewModelModule  module;

        private Builder(){

        }

        public Builder setModule(ViewModelModule module){
            // Rejects null with a NullPointerException from Preconditions.checkNotNull; only a
            // module that was never set gets the default.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public LoginComponent build(){
            // Example: builder().build() creates a new ViewModelModule here, while
            // builder().viewModelModule(m).build() uses m. Building twice from one builder gives
            // two components that share one module.
            if (module == null) {
                this.module = new ViewModelModule();
            }
            return new MiscFeatureComponent(this);
        }

        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder module(ViewModelModule module) {
            return setModule(module);
        }
        public Builder viewModelModule(ViewModelModule module) {
            return setModule(module);
        }
    }

    /**
     * Copied from the builder once and read by all six provide methods; it is not reassigned after
     * construction.
     */
    private ViewModelModule _module;

    private MiscFeatureComponent(final Builder builder)
    {
        initialize(builder);
    }

    private void initialize(final Builder builder) {

        this._module = builder.module;

    }

    private AccountViewModel provideAccountViewModel(){
        // Reads the module's fragment and activity on each call rather than at build time, so they
        // reflect the module's state at injection.
        return app.di2.AccountViewModelFactory.provideAccountViewModel(_module,_module.getFragment(),_module.getFragmentActivity());
    }

    private CommonViewModel provideCommonViewModel(){
        return app.di2.CommonViewModelFactory.provideCommonViewModel(_module,_module.getFragment(),_module.getFragmentActivity());
    }

    private MensesViewModel provideMensesViewModel(){
        return app.di2.MensesViewModelFactory.provideMensesViewModel(_module,_module.getFragment(),_module.getFragmentActivity());
    }

    private SingleDeviceSetViewModel provideSingleDeviceSetViewModel(){
        // Comes from ViewModelModule_ProvideSingleDeviceSetViewModelFactory, while the other five
        // provide methods here use the classes named after their view models.
        return app.di2.ViewModelModule_ProvideSingleDeviceSetViewModelFactory.provideSingleDeviceSetViewModel(_module,_module.getFragment(),_module.getFragmentActivity());
    }

    private WarmupViewModel provideWarmUpViewModel(){
        return app.di2.WarmupViewModelFactory.provideWarmupViewModel(_module,_module.getFragment(),_module.getFragmentActivity());
    }

    private GrowthViewModel provideGrowthViewModel(){
        return app.di2.GrowthViewModelFactory.provideGrowthViewModel(_module,_module.getFragment(),_module.getFragmentActivity());
    }


    private MyGrowthActivity fillMyGrowthActivity(MyGrowthActivity activity){
        // Both growth activities get GrowthViewModel, each through its own factory call.
        MyGrowthActivity_MembersInjector.injectViewModel(activity,provideGrowthViewModel());
        return activity;
    }

    private MyGrowthDetailsActivity fillMyGrowthDetailsActivity(MyGrowthDetailsActivity activity){
        MyGrowthDetailsActivity_MembersInjector.injectViewModel(activity,provideGrowthViewModel());
        return activity;
    }

    private MensesCalenderFragment fillMensesCalenderFragment(MensesCalenderFragment fragment){
        MensesCalenderFragment_MembersInjector.injectMensesViewModel(fragment,provideMensesViewModel());
        return fragment;
    }

    private MensesInfoFragment fillMensesInfoFragment(MensesInfoFragment fragment){
        // Gets two view models: SingleDeviceSetViewModel through injectViewModel first, then
        // MensesViewModel through injectMensesViewModel. Each provide call reads the module
        // separately.
        MensesInfoFragment_MembersInjector.injectViewModel(fragment,provideSingleDeviceSetViewModel());
        MensesInfoFragment_MembersInjector.injectMensesViewModel(fragment,provideMensesViewModel());
        return fragment;
    }

    private MensesReminderInitFragment fillMensesReminderInitFragment(MensesReminderInitFragment fragment){
        // The two reminder fragments get only SingleDeviceSetViewModel, and the calendar fragment
        // gets only MensesViewModel.
        MensesReminderInitFragment_MembersInjector.injectViewModel(fragment,provideSingleDeviceSetViewModel());
        return fragment;
    }

    private MensesReminderSetFragment fillMensesReminderSetFragment(MensesReminderSetFragment fragment){
        MensesReminderSetFragment_MembersInjector.injectViewModel(fragment,provideSingleDeviceSetViewModel());
        return fragment;
    }

    private WatchItemFragment fillWatchItemFragment(WatchItemFragment fragment){
        // WatchItemFragment, WatchStyleFragment and WatchBgFragment each get CommonViewModel from
        // a separate provide call.
        WatchItemFragmentInjector.injectViewModel(fragment,provideCommonViewModel());
        return fragment;
    }

    private WatchStyleFragment fillWatchStyleFragment(WatchStyleFragment fragment){
        WatchStyleFragmentInjector.injectViewModel(fragment,provideCommonViewModel());
        return fragment;
    }

    private WatchBgFragment fillWatchBgFragment(WatchBgFragment fragment){
        WatchBgFragmentInjector.injectViewModel(fragment,provideCommonViewModel());
        return fragment;
    }

    private EmailRegActivity fillEmailRegActivity(EmailRegActivity activity){
        // Email registration and the two email-binding fragments get AccountViewModel, while the
        // three login activities get CommonViewModel.
        EmailRegActivityMembersInjector.injectViewModel(activity,provideAccountViewModel());
        return activity;
    }

    private LoginEWatchActivity fillLoginEWatchActivity(LoginEWatchActivity activity) {
        // Uses the same CommonViewModel provider as LoginDirectActivity and LoginActivity.
        LoginEWatchActivityMembersInjector.injectViewModel(activity, provideCommonViewModel());
        return activity;
    }

    private LoginDirectActivity fillLoginDirectActivity(LoginDirectActivity activity){


        LoginDirectActivityMembersInjector.injectViewModel(activity,provideCommonViewModel());
        return activity;
    }

    private LoginActivity fillLoginActivity(LoginActivity activity){
        LoginActivityMembersInjector.injectViewModel(activity,provideCommonViewModel());
        return activity;
    }

    private BindEmailCaptchaFragment fillBindEmailCaptchaFragment(BindEmailCaptchaFragment fragment){
        BindEmailCaptchaFragmentInjector.injectViewModel(fragment,provideAccountViewModel());
        return  fragment;
    }

    private BindEmailInputFragment fillBindEmailInputFragment(BindEmailInputFragment fragment){
        BindEmailInputFragmentInjector.injectViewModel(fragment,provideAccountViewModel());
        return  fragment;
    }

    private WarmUpListActivity fillWarmUpListActivity(WarmUpListActivity activity){
        // WarmUpListActivity is the only screen given WarmupViewModel, supplied by
        // provideWarmUpViewModel.
        WarmUpListActivity_MembersInjector.injectViewModel(activity,provideWarmUpViewModel());
        return  activity;
    }

    private BestScoreFragment fillBaseFragment(BestScoreFragment fragment){
        // BestScoreFragment is filled through CommonViewModelTargetInjector rather than through an
        // injector named after the fragment.
        CommonViewModelTargetInjector.injectViewModel(fragment,provideCommonViewModel());
        return  fragment;
    }

    @Override
    public void inject(final WatchItemFragment fragment){
        fillWatchItemFragment(fragment);
    }
    @Override
    public void inject(final WatchStyleFragment fragment){
        fillWatchStyleFragment(fragment);
    }
    @Override
    public void inject(final WatchBgFragment fragment){
        fillWatchBgFragment(fragment);
    }

    @Override
    public void inject(final BestScoreFragment fragment){
        // Routes to fillBaseFragment, the fill method that handles BestScoreFragment.
        fillBaseFragment(fragment);
    }

    @Override
    public void inject(final EmailRegActivity activity)
    {
        // Every inject overload drops the fill method's returned reference; the screen is filled
        // in place.
        fillEmailRegActivity(activity);
    }

    @Override
    public void inject(LoginEWatchActivity activity){
        fillLoginEWatchActivity(activity);
    }

    @Override
    public void inject(LoginDirectActivity activity){
        fillLoginDirectActivity(activity);
    }

    @Override
    public void inject(LoginActivity activity){
        fillLoginActivity(activity);
    }

    @Override
    public void inject(final BindEmailCaptchaFragment fragment) {
        fillBindEmailCaptchaFragment(fragment);
    }

    @Override
    public void inject(BindEmailInputFragment fragment){
        fillBindEmailInputFragment(fragment);
    }

    @Override
    public void inject(WarmUpListActivity activity){
        fillWarmUpListActivity(activity);
    }

    @Override
    public void inject(MyGrowthActivity activity){
        fillMyGrowthActivity(activity);
    }

    @Override
    public void inject(MyGrowthDetailsActivity activity){
        fillMyGrowthDetailsActivity(activity);
    }

    @Override
    public void inject(MensesCalenderFragment fragment){
        fillMensesCalenderFragment(fragment);
    }

    @Override
    public void inject(MensesInfoFragment fragment)
    {
        fillMensesInfoFragment(fragment);
    }

    @Override
    public void inject(MensesReminderInitFragment fragment)
    {
        fillMensesReminderInitFragment(fragment);
    }

    @Override
    public void inject(MensesReminderSetFragment fragment)
    {
        // Which overload runs is decided at compile time from the argument's static type.
        fillMensesReminderSetFragment(fragment);
    }

}
