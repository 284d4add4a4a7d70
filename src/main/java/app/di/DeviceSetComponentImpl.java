/*
 * Supplies view models to the device-settings screens. Seven settings fragments share the
 * single-device settings view model, the custom dial activity and style list fragment take the
 * dial view model, and the new device set activity takes the device set view model. Each public
 * inject overload forwards to a private helper that builds the right view model through its
 * factory and passes it to the target's injector class. All three factory calls draw the module,
 * its fragment and its fragment activity from the one DeviceViewModelModule that the Builder
 * supplied or defaulted. The component holds no view model, so each inject call asks its factory
 * anew.
 */
package app.di;

import app.di2.DeviceDialViewModelFactory;
import app.di2.DeviceSetViewModelFactory;
import app.di2.DeviceViewModelModule;
import app.di2.SingleDeviceSetViewModelFactory;
import com.zalvelio.sport.archmvvm.ui.device.NewDeviceSetActivity;
import com.zalvelio.sport.archmvvm.ui.device.NewDeviceSetActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.device.config.SportConfigSettingFragment;
import com.zalvelio.sport.archmvvm.ui.device.config.SportConfigSettingFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity;
import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceStyleListFragment;
import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceStyleListFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.DeviceDialViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.DeviceSetViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;
import com.zalvelio.sport.ui.fragment.AlarmListFragment;
import com.zalvelio.sport.ui.fragment.AlarmListFragmentInjector;
import com.zalvelio.sport.ui.fragment.BloodPressurePrivateFragment;
import com.zalvelio.sport.ui.fragment.DeviceCountDownSettingFragment;
import com.zalvelio.sport.ui.fragment.HandScreenSettingsFragment;
import com.zalvelio.sport.ui.fragment.LongSeatSettingsFragment;
import com.zalvelio.sport.ui.fragment.ScreenBrightnessFragment;
import com.zalvelio.sport.ui.fragment.SingleDeviceSetFragmentTargetInjector;
import com.zalvelio.sport.ui.fragment.SingleDeviceSetMembersInjector;
import com.zalvelio.sport.ui.fragment.SingleDeviceSetMembersInjectorB;
import com.zalvelio.sport.ui.fragment.SingleDeviceSetSecondInjector;
import com.zalvelio.sport.ui.fragment.SingleDeviceSetThirdInjector;

import dagger.internal.Preconditions;

public final class DeviceSetComponentImpl implements DeviceSettingComponent {
    /**
     * Shared by all three view-model providers, and non-null once build has run.
     */
    private DeviceViewModelModule module;

    private DeviceSetComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DeviceDialViewModel deviceDialViewModel() {
        // provideFragment and provideFragmentActivity are read on every call, so the view model
        // follows what the module returns at injection time, not at build time.
        return DeviceDialViewModelFactory.provideDeviceDialViewModel(module, module.provideFragment(), this.module.provideFragmentActivity());
    }

    private DeviceSetViewModel deviceSetViewModel() {
        // Used only for the new device set activity.
        return DeviceSetViewModelFactory.provideDeviceSetViewModel(module, module.provideFragment(), this.module.provideFragmentActivity());
    }

    private SingleDeviceSetViewModel singleDeviceSetViewModel() {
        // Seven of the ten targets are injected from this provider, so a change to its factory
        // arguments reaches all seven settings fragments at once.
        return SingleDeviceSetViewModelFactory.provideSingleDeviceSetViewModel(module, module.provideFragment(), this.module.provideFragmentActivity());
    }

    private void initialize(Builder builder) {
        // Reads the builder's field directly rather than through an accessor; build has already
        // replaced a missing module with a default.
        this.module = builder.module;
    }

    private AlarmListFragment injectAlarmListFragment(AlarmListFragment fragment) {
        // The alarm list, blood pressure, count-down, hand screen, long seat, brightness and sport
        // config fragments each go through a different injector class, but every one of them
        // receives a singleDeviceSetViewModel.
        AlarmListFragmentInjector.injectViewModel(fragment, this.singleDeviceSetViewModel());
        return fragment;
    }

    private BloodPressurePrivateFragment injectBloodPressurePrivateFragment(BloodPressurePrivateFragment fragment) {
        SingleDeviceSetThirdInjector.injectViewModel(fragment, this.singleDeviceSetViewModel());
        return fragment;
    }

    private DeviceCountDownSettingFragment injectCountDownSettingFragment(DeviceCountDownSettingFragment fragment) {
        SingleDeviceSetMembersInjector.injectViewModel(fragment, this.singleDeviceSetViewModel());
        return fragment;
    }

    private CustomDeviceDialStyleActivity injectDialStyleActivity(CustomDeviceDialStyleActivity activity) {
        // Both custom-style screens use the dial view model, and each injection makes its own call
        // to the dial view-model factory.
        CustomDeviceDialStyleActivity_MembersInjector.injectViewModel(activity, this.deviceDialViewModel());
        return activity;
    }

    private CustomDeviceStyleListFragment injectStyleListFragment(CustomDeviceStyleListFragment fragment) {
        CustomDeviceStyleListFragment_MembersInjector.injectViewModel(fragment, this.deviceDialViewModel());
        return fragment;
    }

    private HandScreenSettingsFragment injectHandScreenSettingsFragment(HandScreenSettingsFragment fragment) {
        SingleDeviceSetMembersInjectorB.injectViewModel(fragment, this.singleDeviceSetViewModel());
        return fragment;
    }

    private LongSeatSettingsFragment injectLongSeatSettingsFragment(LongSeatSettingsFragment fragment) {
        SingleDeviceSetSecondInjector.injectViewModel(fragment, this.singleDeviceSetViewModel());
        return fragment;
    }

    private NewDeviceSetActivity injectNewDeviceSetActivity(NewDeviceSetActivity activity) {
        NewDeviceSetActivity_MembersInjector.injectViewModel(activity, this.deviceSetViewModel());
        return activity;
    }

    private ScreenBrightnessFragment injectScreenBrightnessFragment(ScreenBrightnessFragment fragment) {
        SingleDeviceSetFragmentTargetInjector.injectViewModel(fragment, this.singleDeviceSetViewModel());
        return fragment;
    }

    private SportConfigSettingFragment injectSportConfigSettingFragment(SportConfigSettingFragment fragment) {
        SportConfigSettingFragment_MembersInjector.injectViewModel(fragment, this.singleDeviceSetViewModel());
        return fragment;
    }

    @Override
    public void inject(SportConfigSettingFragment fragment) {
        // The inject overloads return nothing: the target is filled in place and the helper's
        // return value is dropped.
        this.injectSportConfigSettingFragment(fragment);
    }

    @Override
    public void inject(NewDeviceSetActivity activity) {
        this.injectNewDeviceSetActivity(activity);
    }

    @Override
    public void inject(ScreenBrightnessFragment fragment) {
        this.injectScreenBrightnessFragment(fragment);
    }

    @Override
    public void inject(AlarmListFragment fragment) {
        this.injectAlarmListFragment(fragment);
    }

    @Override
    public void inject(CustomDeviceDialStyleActivity activity) {
        this.injectDialStyleActivity(activity);
    }

    @Override
    public void inject(LongSeatSettingsFragment fragment) {
        this.injectLongSeatSettingsFragment(fragment);
    }

    @Override
    public void inject(BloodPressurePrivateFragment fragment) {
        this.injectBloodPressurePrivateFragment(fragment);
    }

    @Override
    public void inject(CustomDeviceStyleListFragment fragment) {
        this.injectStyleListFragment(fragment);
    }

    @Override
    public void inject(HandScreenSettingsFragment fragment) {
        this.injectHandScreenSettingsFragment(fragment);
    }

    @Override
    public void inject(DeviceCountDownSettingFragment fragment) {
        this.injectCountDownSettingFragment(fragment);
    }

    public static final class Builder {
        private DeviceViewModelModule module;

        private Builder() {
        }

        public DeviceSettingComponent build() {
            // Without an explicit module, the builder falls back to a no-argument
            // DeviceViewModelModule.
            if (this.module == null) {
                this.module = new DeviceViewModelModule();
            }
            return new DeviceSetComponentImpl(this);
        }

        public Builder setModule(DeviceViewModelModule deviceViewModelModule) {
            // checkNotNull throws on null, so passing null to any of the three aliases below fails
            // here rather than at injection time.
            this.module = Preconditions.checkNotNull(deviceViewModelModule);
            return this;
        }
        /** The Dagger-style names the callers build with; each sets the module as setModule does. */
        public Builder deviceViewModelModule(DeviceViewModelModule module) {
            return setModule(module);
        }
        public Builder module(DeviceViewModelModule module) {
            // All three names store into the same field, so the last one called is the module
            // build uses.
            return setModule(module);
        }
        public Builder viewModelModule(DeviceViewModelModule module) {
            return setModule(module);
        }
    }
}
