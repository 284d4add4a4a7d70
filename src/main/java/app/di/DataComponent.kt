/*
 * Declares a Dagger component that injects the sport-data detail, share and total-page screens,
 * plus one training-camp comment list, from SportModule bindings. A caller builds the component
 * and passes each screen to the overload for its class; this must happen before the screen reads
 * any injected field.
 */
package app.di

import app.di2.SportModule
import com.zalvelio.sport.archmvvm.ui.data.CheckinDetailFragment
import com.zalvelio.sport.archmvvm.ui.data.CircleDetailFragment
import com.zalvelio.sport.archmvvm.ui.data.CustomShareActivity
import com.zalvelio.sport.archmvvm.ui.data.DetailFragment
import com.zalvelio.sport.archmvvm.ui.data.RadarDetailFragment
import com.zalvelio.sport.archmvvm.ui.data.SportCompoundDataActivity
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.ui.data.total.CheckinPageFragment
import com.zalvelio.sport.archmvvm.ui.data.total.CirclePageFragment
import com.zalvelio.sport.archmvvm.ui.data.total.RadarPageFragment
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity
import dagger.Component

/**
 * SportComponent lists the same module, but each built component is its own graph, so objects one
 * component caches are not seen by the other.
 */
@Component(modules = [SportModule::class])
interface DataComponent {
    fun inject(fragment: DetailFragment)
    /**
     * Only members declared on SportDetailBaseActivity or its supertypes are set here; a subclass
     * needs its own overload to get its members injected.
     */
    fun inject(activity: SportDetailBaseActivity)

    fun inject(fragment: CheckinPageFragment)
    fun inject(fragment: CheckinDetailFragment)
    fun inject(fragment: RadarDetailFragment)
    fun inject(commentActivity: SportCompoundDataActivity)
    fun inject(fragment: CircleDetailFragment)
    /**
     * Although this activity sits in the training-camp package, it is wired through SportModule in
     * this component.
     */
    fun inject(commentActivity: TrainingCampDataCommentListActivity)
    fun inject(customShareActivity: CustomShareActivity)
    fun inject(fragment: RadarPageFragment)
    fun inject(fragment: CirclePageFragment)
}
