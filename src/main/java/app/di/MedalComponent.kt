/*
 * Dagger component that injects the medal list fragment and its sub-list fragment from
 * MedalViewModelModule bindings.
 */
package app.di

import app.di2.MedalViewModelModule
import com.zalvelio.sport.archmvvm.ui.MedalListFragment
import com.zalvelio.sport.archmvvm.ui.MedalSubListFragment
import dagger.Component

@Component(modules = [MedalViewModelModule::class])
interface MedalComponent {
    fun inject(fragment: MedalListFragment)
    fun inject(fragment: MedalSubListFragment)
}
