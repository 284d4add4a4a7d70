/*
 * Dagger component over FragmentModule that hands out a RunSportViewModel and injects the @Inject
 * fields of RunSportItemFragmentGoogle.
 */
package app.di.component

import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragmentGoogle
import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel
import dagger.Component
import viewmodel.factory.FragmentModule

@Component(modules = [FragmentModule::class])
interface RunSportComponent {
    val runSportViewModel: RunSportViewModel

    fun injectRunSportItem(subFragment: RunSportItemFragmentGoogle)
}
