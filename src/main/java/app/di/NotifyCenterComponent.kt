/*
 * Dagger component that injects the notify-center list fragment and its sub-list fragment from
 * NotifyCenterModule bindings; call it before any injected field is read.
 */
package app.di

import app.di2.NotifyCenterModule
import com.zalvelio.sport.archmvvm.ui.NotifyCenterListFragment
import com.zalvelio.sport.archmvvm.ui.NotifyCenterSubListFragment
import dagger.Component

@Component(modules = [NotifyCenterModule::class])
interface NotifyCenterComponent {
    fun inject(fragment: NotifyCenterListFragment)
    fun inject(fragment: NotifyCenterSubListFragment)
}
