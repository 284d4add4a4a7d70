/*
 * Declares a Dagger component on ViewModelModule that injects device, scale, blood-pressure, daily
 * sport, account log-off and watch customization screens. Each overload takes one concrete screen
 * class, and the generated code sets that object's injectable members, so the call must come
 * before they are read.
 */
package app.di

import app.di2.ViewModelModule
import com.zalvelio.sport.archmvvm.ui.common.AccountLogoffCaptchaFragment
import com.zalvelio.sport.archmvvm.ui.common.AccountLogoffFragment
import com.zalvelio.sport.archmvvm.ui.device.DataDetailActivity
import com.zalvelio.sport.archmvvm.ui.device.ScaleDeviceSetActivity
import com.zalvelio.sport.archmvvm.ui.device.WeighingActivity
import com.zalvelio.sport.archmvvm.ui.device.WeightRecordActivity
import com.zalvelio.sport.archmvvm.ui.main.DaySportInfoActivity
import com.zalvelio.sport.archmvvm.ui.main.DeviceMainFragment
import com.zalvelio.sport.archmvvm.ui.oxygenbp.BloodPressureActivity
import com.zalvelio.sport.ui.fragment.Fit829DialPickFragment
import com.zalvelio.sport.ui.fragment.SportMenuDelFragment
import com.zalvelio.sport.ui.fragment.WatchBgAndFdFragment
import com.zalvelio.sport.ui.fragment.WatchDefaultAndThemeFragment
import com.zalvelio.sport.ui.fragment.WatchSetFragment
import dagger.Component

/**
 * LoginComponent and SleepComponent list ViewModelModule too, but components are separate graphs,
 * so building this one supplies nothing to theirs.
 */
@Component(modules = [ViewModelModule::class])
interface DeviceComponent {
    fun inject(fragment: DeviceMainFragment)
    fun inject(activity: BloodPressureActivity)
    fun inject(activity: ScaleDeviceSetActivity)
    fun inject(activity: WeighingActivity)
    fun inject(activity: DataDetailActivity)
    fun inject(activity: WeightRecordActivity)
    /**
     * The account log-off fragments from the common package are injected through this component,
     * not LoginComponent.
     */
    fun inject(fragment: AccountLogoffFragment)
    fun inject(fragment: AccountLogoffCaptchaFragment)

    fun inject(activity: DaySportInfoActivity)

    /**
     * These watch fragments come from the ui.fragment package; a screen with no overload here is
     * never injected by this component.
     */
    fun inject(fragment: WatchBgAndFdFragment)
    fun inject(fragment: WatchSetFragment)
    fun inject(fragment: WatchDefaultAndThemeFragment)
    fun inject(fragment: SportMenuDelFragment)
    fun inject(fragment: Fit829DialPickFragment)
}
