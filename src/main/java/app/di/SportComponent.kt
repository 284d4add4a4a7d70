/*
 * Dagger component that injects SportActivity and its log, analyze and data fragments from
 * SportModule, the same module DataComponent lists, while keeping a separate graph.
 */
package app.di

import app.di2.SportModule
import com.zalvelio.sport.archmvvm.ui.sport.SportAnalyzeFragment
import com.zalvelio.sport.archmvvm.ui.sport.SportDataFragment
import com.zalvelio.sport.archmvvm.ui.sport.SportLogFragment
import com.zalvelio.sport.ui.sport.SportActivity
import dagger.Component

@Component(modules = [SportModule::class])
interface SportComponent {
    fun inject(fragment: SportActivity)
    fun inject(fragment: SportLogFragment)
    fun inject(fragment: SportAnalyzeFragment)
    fun inject(fragment: SportDataFragment)
}
