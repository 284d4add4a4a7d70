/*
 * Loads a recommended training plan and changes a challenge status, both through
 * installOnceDataSource on one MediatorLiveData. joinChallenge sends the status and, whether it
 * fails or succeeds, reloads the plan with the loading indicator. refreshRecommendTrainingPlan
 * takes preload task 4 from PreLoaderManager and publishes the plan only on success. Failures show
 * the response message, or the generic request-error string when there is none.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager

class TrainingRecommendViewModel(application: Application) : BaseViewModel(application) {

    private val challengeRepository = TrainingPlanRepository()
    /**
     * Only refreshRecommendTrainingPlan posts values here; joinChallenge never publishes its own
     * response.
     */
    private val recommendPlanLiveData = MediatorLiveData<Trainingplan.GetRecommendTrainPlanResponse>()

    val recommendPlan: LiveData<Trainingplan.GetRecommendTrainPlanResponse> get() = recommendPlanLiveData.asLiveData()

    fun joinChallenge(status: Trainingplan.ChallengeStatus) {
        val data = challengeRepository.fetchChallengeStatus(getApplication(), status)
        installOnceDataSource(recommendPlanLiveData, data) { _, res ->
            // status: 1 loading, -1 error, 0 success
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.ERROR -> {
                    hideLoading()
                    // Both outcomes reload the plan, so the screen re-reads it after any join
                    // attempt; on error the toast follows the reload call.
                    refreshRecommendTrainingPlan(true)
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }

                Resource.SUCCESS -> {
                    hideLoading()
                    refreshRecommendTrainingPlan(true)
                }
            }
        }
    }

    fun refreshRecommendTrainingPlan(showLoading: Boolean) {
        // The type argument has to match whatever task is stored under 4, or the returned LiveData
        // will not hold plan responses.
        val req = PreLoaderManager.getPreloadTask<LiveData<Resource<Trainingplan.GetRecommendTrainPlanResponse>>>(4)
        installOnceDataSource(recommendPlanLiveData, req) { _, res ->
            when (res.status) {
                // With showLoading false, none of the three branches touches the loading
                // indicator, which keeps the refresh silent.
                Resource.LOADING -> if (showLoading) showLoading()
                Resource.ERROR -> {
                    if (showLoading) hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }

                Resource.SUCCESS -> {
                    if (showLoading) hideLoading()
                    recommendPlanLiveData.postValue(res.data)
                }
            }
        }
    }
}
