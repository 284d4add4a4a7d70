/*
 * Dagger component that injects DailyDataFragment and LandscapeStepHrDataActivity from
 * SharedViewModelModule bindings.
 */
package app.di

import app.di2.SharedViewModelModule
import com.zalvelio.sport.archmvvm.ui.LandscapeStepHrDataActivity
import com.zalvelio.sport.archmvvm.ui.main.DailyDataFragment
import dagger.Component

@Component(modules = [SharedViewModelModule::class])
interface StepDataComponent {
    fun inject(fragment: DailyDataFragment)
    fun inject(fragment: LandscapeStepHrDataActivity)
}
