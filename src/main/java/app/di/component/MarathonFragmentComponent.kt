/*
 * Dagger component over ActivityModule that serves the race, mall, class and marathon screens.
 * Callers either read one of the two view model properties directly or pass a fragment or activity
 * to an inject method so Dagger fills its @Inject fields. No state is held here beyond what Dagger
 * generates from the module.
 */
package app.di.component

import com.zalvelio.sport.archmvvm.ui.main.sub.EzonClassFragment
import com.zalvelio.sport.archmvvm.ui.main.sub.MallFragment
import com.zalvelio.sport.archmvvm.ui.main.sub.RaceFragment
import com.zalvelio.sport.archmvvm.ui.marathon.FullMarathonActivity
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonAnimationActivity
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonCalFragment
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonDetailInfoActivity
import com.zalvelio.sport.archmvvm.ui.marathon.MarathonListFragment
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel
import dagger.Component
import viewmodel.factory.ActivityModule

@Component(modules = [ActivityModule::class])
interface MarathonFragmentComponent {
    /**
     * Provision properties: each read asks Dagger for an instance built from ActivityModule
     * bindings, with no injection target needed.
     */
    val findSubViewModel: FindSubViewModel
    val marathonRaceViewModel: MarathonRaceViewModel

    /**
     * Dagger injects only the members of the declared parameter type, so a subclass passed here
     * gets only the fields of the declared class filled.
     */
    fun injectRace(raceFragment: RaceFragment)
    fun injectMall(fragment: MallFragment)
    fun injectEzonClass(fragment: EzonClassFragment)

    fun injectMarathonList(marathonCalFragment: MarathonListFragment)
    fun injectFullMarathon(fullMarathonActivity: FullMarathonActivity)
    fun injectMarathonDetail(marathonDetailInfoActivity: MarathonDetailInfoActivity)
    fun injectMarathonCal(marathonCalFragment: MarathonCalFragment)
    fun injectMarathonAnimation(marathonAnimationActivity: MarathonAnimationActivity)
}
