/*
 * Declares a Dagger component that fills the injected members of the listed activities and
 * fragments, using the bindings supplied by the two ViewModel modules named in its annotation.
 * Dagger generates the implementation at build time. A screen gets an instance and calls the
 * matching inject method with itself, which must happen before the screen reads any injected
 * field. The component holds no shared state of its own and declares no scope, so it adds no
 * caching of its own across inject calls.
 */
package app.di

import app.di2.EzonTeamViewModelModule
import app.di2.TrainingViewModelModule
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActDetailActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActMemberActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCheckSetActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCheckinRankActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCreateActActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamEditActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamFragment
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamManagerFragment
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamMemberManagerActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamSearchFragment
import com.zalvelio.sport.archmvvm.ui.ezonteam.RaceListActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampManagerFragment
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampMemberActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingRecordListActivity
import com.zalvelio.sport.archmvvm.ui.main.MainTeamFragment
import dagger.Component

/**
 * Every binding the injected screens ask for must be reachable from these two modules; a screen
 * that needs a type neither module provides fails the build rather than failing at run time.
 */
@Component(modules = [EzonTeamViewModelModule::class, TrainingViewModelModule::class])
interface TeamComponent {
    /**
     * Each method is a members-injection method: Dagger picks what to inject from the parameter's
     * declared type, not from the method name, so the names can change freely, and a subclass
     * passed in only receives the members of the declared class.
     */
    fun injectTrainingCampMemberActivity( trainingCampMemberActivity: TrainingCampMemberActivity)
    fun injectTrainingCampManagerFragment( trainingCampManagerFragment: TrainingCampManagerFragment)
    fun injectEzonTeamCreateActActivity( ezonTeamCreateActActivity: EzonTeamCreateActActivity)
    fun injectEzonTeamSearchFragment( ezonTeamSearchFragment: EzonTeamSearchFragment)
    fun injectEzonTeamEditActivity( ezonTeamEditActivity: EzonTeamEditActivity)
    fun injectEzonTeamActDetailActivity( ezonTeamActDetailActivity: EzonTeamActDetailActivity)
    fun injectEzonTeamCheckinRankActivity( ezonTeamCheckinRankActivity: EzonTeamCheckinRankActivity)
    /**
     * MainTeamFragment comes from the main package rather than the team packages, yet it is
     * injected from the same two modules as the rest.
     */
    fun injectMainTeamFragment( mainTeamFragment: MainTeamFragment)
    fun injectEzonTeamTrainingCampEditActivity( ezonTeamTrainingCampEditActivity: EzonTeamTrainingCampEditActivity)
    fun injectTrainingCampListActivity( trainingCampListActivity: TrainingCampListActivity)
    fun injectEzonTeamJoinApproveActivity(activity: EzonTeamJoinApproveActivity)
    fun injectEzonTeamHomePageFragment( ezonTeamHomePageFragment: EzonTeamHomePageFragment)
    fun injectTrainingRecordListActivity( trainingRecordListActivity: TrainingRecordListActivity)
    fun injectRecommendTrainingCampActivity( recommendTrainingCampActivity: RecommendTrainingCampActivity)
    fun injectRaceListActivity(raceListActivity: RaceListActivity)
    fun injectEzonTeamDragonRankActivity( ezonTeamDragonRankActivity: EzonTeamDragonRankActivity)
    fun injectRecommendTrainingCampDirectActivity( recommendTrainingCampDirectActivity: RecommendTrainingCampDirectActivity)
    fun injectEzonTeamActMemberActivity( ezonTeamActMemberActivity: EzonTeamActMemberActivity)
    fun injectEzonTeamCheckSetActivity( ezonTeamCheckSetActivity: EzonTeamCheckSetActivity)
    fun injectTrainingCampHomePageActivity( trainingCampHomePageActivity: TrainingCampHomePageActivity)
    fun injectEzonTeamMemberManagerActivity(ezonTeamMemberManagerActivity: EzonTeamMemberManagerActivity)
    fun injectEzonTeamFragment( ezonTeamFragment: EzonTeamFragment)
    fun injectEzonTeamManagerFragment(ezonTeamManagerFragment: EzonTeamManagerFragment)
}
