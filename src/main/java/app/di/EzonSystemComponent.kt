/*
 * Dagger component that injects the single axis activity from EzonSystemViewModelModule.
 */
package app.di

import app.di2.EzonSystemViewModelModule
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity
import dagger.Component

@Component(modules = [EzonSystemViewModelModule::class])
interface EzonSystemComponent {
    fun inject(fragment: EzonSystemAxisActivity)
}
