/*
 * Declares a Dagger component that injects the training screens, namely the all-training, history,
 * direct, recommend list and detail activities plus the sub-training fragment, from
 * TrainingViewModelModule bindings.
 */
package app.di

import app.di2.TrainingViewModelModule
import com.zalvelio.sport.archmvvm.ui.training.AllTrainingActivity
import com.zalvelio.sport.archmvvm.ui.training.SubTrainingFragment
import com.zalvelio.sport.archmvvm.ui.training.TrainingDetailActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingHistoryActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingRecommendListActivity
import dagger.Component

/**
 * The plan screens under training.plan are not covered here; UserDefinedPlanComponent injects them
 * separately.
 */
@Component(modules = [TrainingViewModelModule::class])
interface TrainingComponent {
    fun inject(trainingActivity: AllTrainingActivity)
    fun inject(trainingHistoryActivity: TrainingHistoryActivity)
    fun inject(trainingFragment: SubTrainingFragment)
    fun inject(trainingDirectActivity: TrainingDirectActivity)
    fun inject(trainingRecommendListActivity: TrainingRecommendListActivity)
    fun inject(trainingDetailActivity: TrainingDetailActivity)
}
