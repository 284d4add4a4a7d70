/*
 * Declares a Dagger component that injects device setting screens, such as alarms, screen
 * brightness, countdown, hand screen and dial styles, from DeviceViewModelModule bindings. Callers
 * invoke the overload matching each screen's concrete class, so that its injectable members are
 * set before use.
 */
package app.di

import app.di2.DeviceViewModelModule
import com.zalvelio.sport.archmvvm.ui.device.NewDeviceSetActivity
import com.zalvelio.sport.archmvvm.ui.device.config.SportConfigSettingFragment
import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity
import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceStyleListFragment
import com.zalvelio.sport.ui.fragment.AlarmListFragment
import com.zalvelio.sport.ui.fragment.BloodPressurePrivateFragment
import com.zalvelio.sport.ui.fragment.DeviceCountDownSettingFragment
import com.zalvelio.sport.ui.fragment.HandScreenSettingsFragment
import com.zalvelio.sport.ui.fragment.LongSeatSettingsFragment
import com.zalvelio.sport.ui.fragment.ScreenBrightnessFragment
import dagger.Component

@Component(modules = [DeviceViewModelModule::class])
interface DeviceSettingComponent {
    fun inject(fragment: DeviceCountDownSettingFragment)
    fun inject(fragment: HandScreenSettingsFragment)
    fun inject(fragment: CustomDeviceStyleListFragment)
    fun inject(fragment: BloodPressurePrivateFragment)
    fun inject(fragment: LongSeatSettingsFragment)
    /**
     * Two of the ten targets are activities, this one and NewDeviceSetActivity; the rest are
     * fragments.
     */
    fun inject(activity: CustomDeviceDialStyleActivity)
    fun inject(fragment: AlarmListFragment)
    fun inject(fragment: ScreenBrightnessFragment)
    fun inject(activity: NewDeviceSetActivity)
    fun inject(fragment: SportConfigSettingFragment)
}
