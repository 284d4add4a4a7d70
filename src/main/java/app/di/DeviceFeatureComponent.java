/*
 * Supplies view models to device, watch, scale, blood-pressure and account screens by hand,
 * following the Dagger component pattern, with a ViewModelModule as its single source. builder()
 * gives a Builder. setModule or one of its aliases may fix the module, and build() falls back to a
 * new ViewModelModule. Each inject overload routes to a private fill method, which calls one or
 * two provide methods and passes the results to the screen's injector class. Each provide method
 * calls a static factory with the module and its current fragment and activity and keeps no
 * result, so every injection gets whatever the factory returns at that time.
 */
package app.di;

import app.di2.ViewModelModule;
import com.zalvelio.sport.archmvvm.ui.common.AccountLogoffCaptchaFragment;
import com.zalvelio.sport.archmvvm.ui.common.AccountLogoffCaptchaFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.common.AccountLogoffFragment;
import com.zalvelio.sport.archmvvm.ui.common.AccountLogoffFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.device.DataDetailActivity;
import com.zalvelio.sport.archmvvm.ui.device.DataDetailActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.device.ScaleDeviceSetActivity;
import com.zalvelio.sport.archmvvm.ui.device.ScaleDeviceSetActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.device.WeighingActivity;
import com.zalvelio.sport.archmvvm.ui.device.WeighingActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.device.WeightRecordActivity;
import com.zalvelio.sport.archmvvm.ui.device.WeightRecordActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.DaySportInfoActivity;
import com.zalvelio.sport.archmvvm.ui.main.DaySportInfoActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.main.DeviceMainFragment;
import com.zalvelio.sport.archmvvm.ui.main.DeviceMainFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.oxygenbp.BloodPressureActivity;
import com.zalvelio.sport.archmvvm.ui.oxygenbp.BloodPressureActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.Fit829DialViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.OxygenBPViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.ScaleSetViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.WeighingViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.WeightRecordViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.WeightChartViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.DaySportInfoViewModel;
import com.zalvelio.sport.ui.fragment.Fit829DialFragmentInjector;
import com.zalvelio.sport.ui.fragment.Fit829DialPickFragment;
import com.zalvelio.sport.ui.fragment.SportMenuDelFragment;
import com.zalvelio.sport.ui.fragment.SportMenuDelFragmentInjector;
import com.zalvelio.sport.ui.fragment.WatchBgAndFdFragment;
import com.zalvelio.sport.ui.fragment.WatchBgAndFdFragmentInjector;
import com.zalvelio.sport.ui.fragment.WatchDefaultAndThemeFragment;
import com.zalvelio.sport.ui.fragment.WatchDefaultAndThemeFragmentInjector;
import com.zalvelio.sport.ui.fragment.WatchSetFragment;
import com.zalvelio.sport.ui.fragment.WatchSetFragmentInjector;

import dagger.internal.Preconditions;

public final class DeviceFeatureComponent implements DeviceComponent {

    /**
     * The only way to obtain a Builder, since its constructor is private.
     */
    public static  Builder builder(){
        return  new Builder();
    }

    public static final class Builder{

        /**
         * Null until a setter runs; setters overwrite one another, so only the last module given
         * is used.
         */
        private ViewModelModule  module;

        private Builder(){

        }

        public Builder setModule(ViewModelModule module){
            // A null argument throws NullPointerException from Preconditions.checkNotNull instead
            // of falling back to the default module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Declared to return the DeviceComponent interface, so callers see the inject overloads
         * rather than the concrete class.
         */
        public DeviceComponent build(){
            // Example: builder().build() with no setter creates a default ViewModelModule here,
            // while builder().setModule(m).build() keeps m. A second build() on the same builder
            // reuses whichever module the first one stored.
            if (module == null) {
                this.module = new ViewModelModule();
            }
            return new DeviceFeatureComponent(this);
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
     * Set once in initialize and shared by every provide method; all screens injected through one
     * component draw on this same module object.
     */
    private ViewModelModule  module;

    private  DeviceFeatureComponent(final  Builder builder){
        initialize(builder);
    }

    private  void initialize(final  Builder builder){
        // Only the reference is copied, so reassigning the builder's module after build does not
        // affect this component, though the module object itself is shared.
        this.module = builder.module;
    }

    private CommonViewModel provideCommonViewModel(){
        // Reads the module's fragment and activity at the moment of the call, so an inject made
        // after the module's state changes passes the new values to the factory.
        return app.di2.CommonViewModelFactory.provideCommonViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private AccountViewModel provideAccountViewModel(){
        return app.di2.AccountViewModelFactory.provideAccountViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private ScaleSetViewModel provideScaleSetViewModel(){
        return app.di2.ScaleSetViewModelFactory.provideScaleSetViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private OxygenBPViewModel provideOxygenBPViewModel(){
        return app.di2.OxygenBPViewModelFactory.provideOxygenBPViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private Fit829DialViewModel provideFit829DialViewModel(){
        return app.di2.Fit829DialViewModelFactory.provideFit829DialViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private WeighingViewModel provideWeighingViewModel(){
        return app.di2.WeighingViewModelFactory.provideWeighingViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private  WeightRecordViewModel provideWeightRecordViewModel(){
        return app.di2.WeightRecordViewModelFactory.provideWeightRecordViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    /**
     * Returns a WeightChartViewModel produced by WeightChartViewModelFactory.
     * DataDetailActivity is its only user in this component.
     */
    private WeightChartViewModel  provideDataDetailViewModel(){
        return app.di2.WeightChartViewModelFactory.provideWeightChartViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private DaySportInfoViewModel  provideDaySportInfoViewModel(){
        return app.di2.DaySportInfoViewModelFactory.provideDaySportInfoViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private MainViewModel provideMainViewModel(){
        return app.di2.MainViewModelFactory.provideMainViewModel(module,module.getFragment(),module.getFragmentActivity());
    }

    private DeviceMainViewModel provideDeviceMainViewModel(){
        return app.di2.DeviceMainViewModelFactory.provideDeviceMainViewModel(module,module.getFragment(),module.getFragmentActivity());
    }


    private WeighingActivity fillWeighingActivity(WeighingActivity activity){
        // Uses injectWeighingViewModel rather than injectViewModel, matching the name the injector
        // class exposes.
        WeighingActivity_MembersInjector.injectWeighingViewModel(activity,provideWeighingViewModel());
        return  activity;
    }

    private  ScaleDeviceSetActivity fillScaleDeviceSetActivity(ScaleDeviceSetActivity activity){
        ScaleDeviceSetActivity_MembersInjector.injectViewModel(activity,provideScaleSetViewModel());
        return  activity;
    }

    private  WatchDefaultAndThemeFragment fillWatchDefaultAndThemeFragment(WatchDefaultAndThemeFragment fragment){
        // WatchDefaultAndThemeFragment, WatchBgAndFdFragment and WatchSetFragment all get
        // CommonViewModel, each through its own provide call.
        WatchDefaultAndThemeFragmentInjector.injectViewModel(fragment,provideCommonViewModel());
        return  fragment;
    }

    private  DataDetailActivity fillDataDetailActivity(DataDetailActivity activity){
        // DataDetailActivity receives the WeightChartViewModel returned by
        // provideDataDetailViewModel.
        DataDetailActivity_MembersInjector.injectViewModel(activity,provideDataDetailViewModel());
        return  activity;
    }

    private WeightRecordActivity fillWeightRecordActivity(WeightRecordActivity activity){
        WeightRecordActivity_MembersInjector.injectViewModel(activity,provideWeightRecordViewModel());
        return activity;
    }

    private AccountLogoffFragment fillAccountLogoffFragment(AccountLogoffFragment fragment){
        // Both log-off screens, this fragment and AccountLogoffCaptchaFragment, get
        // AccountViewModel.
        AccountLogoffFragment_MembersInjector.injectViewModel(fragment,provideAccountViewModel());
        return  fragment;
    }

    private BloodPressureActivity fillBloodPressureActivity(BloodPressureActivity activity){
        BloodPressureActivity_MembersInjector.injectViewModel(activity,provideOxygenBPViewModel());
        return  activity;
    }


    private DaySportInfoActivity fillDaySportInfoActivity(DaySportInfoActivity activity){
        DaySportInfoActivity_MembersInjector.injectViewModel(activity,provideDaySportInfoViewModel());
        return  activity;
    }

    private AccountLogoffCaptchaFragment fillAccountLogoffCaptchaFragment(AccountLogoffCaptchaFragment fragment){
        AccountLogoffCaptchaFragment_MembersInjector.injectViewModel(fragment,provideAccountViewModel());
        return fragment;
    }

    private DeviceMainFragment fillDeviceMainFragment(DeviceMainFragment fragment){
        // Two view models are injected, MainViewModel first and then DeviceMainViewModel; each
        // provide call queries the module separately.
        DeviceMainFragment_MembersInjector.injectMainViewModel(fragment,provideMainViewModel());
        DeviceMainFragment_MembersInjector.injectDeviceMainViewModel(fragment,provideDeviceMainViewModel());
        return fragment;
    }

    private WatchBgAndFdFragment fillWatchBgAndFdFragment(WatchBgAndFdFragment fragment){
        WatchBgAndFdFragmentInjector.injectViewModel(fragment,provideCommonViewModel());
        return fragment;
    }

    private SportMenuDelFragment fillSportMenuDelFragment(SportMenuDelFragment fragment){
        // Receives the same view model type as DeviceMainFragment, but obtains it through its own
        // factory call; this component keeps no instance to share between the two.
        SportMenuDelFragmentInjector.injectViewModel(fragment,provideDeviceMainViewModel());
        return  fragment;
    }

    private Fit829DialPickFragment fillFit829DialFragment(Fit829DialPickFragment fragment){
        // Fills Fit829DialPickFragment through Fit829DialFragmentInjector; this is the only user
        // of provideFit829DialViewModel here.
        Fit829DialFragmentInjector.injectViewModel(fragment,provideFit829DialViewModel());
        return fragment;
    }

    private  WatchSetFragment fillWatchSetFragment(WatchSetFragment fragment){
        WatchSetFragmentInjector.injectViewModel(fragment,provideCommonViewModel());
        return fragment;
    }


    @Override
    public void inject(final WatchSetFragment fragment){
        // The inject overloads return nothing; each fill method fills the given screen in place,
        // and its returned reference is dropped.
        fillWatchSetFragment(fragment);
    }

    @Override
    public void inject(final Fit829DialPickFragment fragment){
        fillFit829DialFragment(fragment);
    }

    @Override
    public void inject(final SportMenuDelFragment fragment){
        fillSportMenuDelFragment(fragment);
    }

    @Override
    public void inject(final WatchBgAndFdFragment fragment){
        fillWatchBgAndFdFragment(fragment);
    }

    @Override
    public void inject(final DeviceMainFragment fragment){
        fillDeviceMainFragment(fragment);
    }

    @Override
    public void inject(final AccountLogoffCaptchaFragment fragment){
        fillAccountLogoffCaptchaFragment(fragment);
    }

    @Override
    public void inject(final DaySportInfoActivity activity){
        fillDaySportInfoActivity(activity);
    }

    @Override
    public void inject(final BloodPressureActivity activity){
        fillBloodPressureActivity(activity);
    }

    @Override
    public void inject(final AccountLogoffFragment fragment){
        fillAccountLogoffFragment(fragment);
    }

    @Override
    public void inject(final WeightRecordActivity activity){
        fillWeightRecordActivity(activity);
    }

    @Override
    public void inject(final DataDetailActivity activity){
        fillDataDetailActivity(activity);
    }

    @Override
    public void inject(final WatchDefaultAndThemeFragment fragment){
        fillWatchDefaultAndThemeFragment(fragment);
    }

    @Override
    public void inject(final ScaleDeviceSetActivity activity){
        fillScaleDeviceSetActivity(activity);
    }

    @Override
    public void inject(final WeighingActivity activity){
        // Java picks the overload from the argument's static type at compile time, so a screen
        // must be passed as its declared class or a subtype for the matching fill method to run.
        fillWeighingActivity(activity);
    }

}
