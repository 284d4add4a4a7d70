/*
 * Dagger component on ViewModelModule that injects two single-sleep fragments and the sleep view
 * and summary activities.
 */
package app.di

import app.di2.ViewModelModule
import com.zalvelio.sport.archmvvm.ui.sleep.SingleSleepFragment
import com.zalvelio.sport.archmvvm.ui.sleep.SingleSleepSummaryFragment
import com.zalvelio.sport.archmvvm.ui.sleep.SleepSummaryActivity
import com.zalvelio.sport.archmvvm.ui.sleep.SleepViewActivity
import dagger.Component

/**
 * It shares ViewModelModule with DeviceComponent and LoginComponent, but not their graphs.
 */
@Component(modules = [ViewModelModule::class])
interface SleepComponent {
    fun inject(fragment: SingleSleepFragment)
    fun inject(fragment: SingleSleepSummaryFragment)
    fun inject(activity: SleepViewActivity)
    fun inject(activity: SleepSummaryActivity)
}
