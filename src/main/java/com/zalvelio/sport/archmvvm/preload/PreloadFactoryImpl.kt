/*
 * Turns a preload command id into a LiveData created by one of several repositories. Repositories
 * are built lazily on first use, so a factory only creates the ones its commands need. Commands
 * that take no argument or an optional one assign to data and reach the final return. Commands
 * that need an id parse the first param as a Long and return early, giving null when no params are
 * passed. Any id not listed in PreloadCmd also gives null.
 */
package com.zalvelio.sport.archmvvm.preload

import android.content.Context
import androidx.lifecycle.LiveData
import app.group.TrainingCampRepository
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.repository.UserRepository
import com.cyrorio.lib.base.ui.base.preload.IPreLoaderFactory

class PreloadFactoryImpl : IPreLoaderFactory {
    /**
     * SYNCHRONIZED lazy means concurrent first calls to onCreate build each repository only once.
     */
    private val commonRepository: UserRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserRepository() }
    private val marathonRaceRepository: RaceRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RaceRepository() }
    private val trainingRepository: TrainingPlanRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TrainingPlanRepository() }
    private val trainingCampRepository: TrainingCampRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TrainingCampRepository() }
    /**
     * A second TrainingPlanRepository instance, separate from trainingRepository, used only for
     * the recommended custom plan.
     */
    private val userDefinedPlanRepository: TrainingPlanRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TrainingPlanRepository() }
    override fun onCreate(taskCmdId: Int, context: Context, vararg params: String?): LiveData<*>? {
        var data: LiveData<*>? = null
        when (taskCmdId) {
            PreloadCmd.PRE_LOADER_GROWTH_SUMMARY -> {
                data = commonRepository.getGrowthValueSummary(context)
            }
            PreloadCmd.PRE_LOADER_GROWTH_DETAILS -> {
                // With no params the details are requested with an empty string; a null first
                // param throws.
                data = commonRepository.getGrowthValueDetails(context, if (params.isEmpty()) "" else params[0]!!)
            }

            PreloadCmd.PRE_LOADER_USER_TRAINING_PLAN_CURRENT -> {
                data = trainingRepository.loadCurrentPlanWithDevice(context)
            }

            PreloadCmd.PRE_LOADER_RECOMMEND_CUSTOM -> {
                data = userDefinedPlanRepository.fetchRecommendTrainingPlan(context)
            }

            PreloadCmd.PRE_LOADER_POST_DETAIL -> {
                // The first param must parse as a Long, e.g. "42" becomes 42L; a non-numeric value
                // throws NumberFormatException, and the same holds for the camp commands below.
                return if (params.isNotEmpty()) marathonRaceRepository.fetchRunnerThoughtDetail(context, params[0]!!.toLong()) else data
            }

            PreloadCmd.PRE_LOADER_TRAINING_CAMP_LIST -> {
                return if (params.isNotEmpty()) trainingCampRepository.getCampSummariesByType(context, params[0]!!.toLong()) else data
            }

            PreloadCmd.PRE_LOADER_TRAINING_CAMP_DETAIL -> {
                return if (params.isNotEmpty()) trainingCampRepository.getCampDetail(context, params[0]!!.toLong()) else data
            }

            PreloadCmd.PRE_LOADER_TRAINING_CAMP_MEMBER -> {
                return if (params.isNotEmpty()) trainingCampRepository.getCampMembers(context, params[0]!!.toLong()) else data
            }

            PreloadCmd.PRE_LOADER_RECOMMEND_TRAINING_CAMP_LIST -> {
                return if (params.isNotEmpty()) trainingCampRepository.getCampSummariesByPlan(context, params[0]!!.toLong()) else data
            }
        }
        return data
    }

}
