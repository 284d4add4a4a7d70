/*
 * Dagger component that injects SummaryActivity and SummaryItemFragment; FragmentContextModule is
 * its only declared binding source.
 */
package app.di

import app.di2.FragmentContextModule
import com.zalvelio.sport.archmvvm.ui.summary.SummaryActivity
import com.zalvelio.sport.archmvvm.ui.summary.SummaryItemFragment
import dagger.Component

@Component(modules = [FragmentContextModule::class])
interface SummaryComponent {
    fun inject(activity: SummaryActivity)
    fun inject(activity: SummaryItemFragment)
}
