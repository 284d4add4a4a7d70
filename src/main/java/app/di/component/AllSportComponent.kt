/*
 * Dagger component built from AllSportModule that performs member injection into three fragments;
 * each inject method fills that fragment's @Inject fields from the module's bindings.
 */
package app.di.component

import com.zalvelio.sport.archit.ui.AllSportSubItemFragment
import com.zalvelio.sport.archmvvm.ui.main.AllSportDataFragment
import com.zalvelio.sport.archmvvm.ui.main.sub.TestFragment
import dagger.Component
import viewmodel.factory.AllSportModule

@Component(modules = [AllSportModule::class])
interface AllSportComponent {
    fun injectTest(subFragment: TestFragment)
    fun injectAllSportData(subFragment: AllSportDataFragment)
    fun injectAllSportSubItem(subFragment: AllSportSubItemFragment)
}
