/*
 * Drives the custom training-plan screens. Each request method gets a source from
 * TrainingPlanRepository and hands it to installOnceDataSource along with a MediatorLiveData and a
 * callback. The callback maps the Resource status onto the screen: loading calls showLoading,
 * success hides loading and publishes the data, and error hides loading and shows a toast. Both
 * submit paths also post a home-refresh event on LiveDataEventBus.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

class UserDefinedPlanViewModel(application: Application) : BaseViewModel(application) {
    private val repository = TrainingPlanRepository()

    /**
     * True after a failed plan-config request and false after a successful one. Loading leaves it
     * unchanged, so it keeps the last outcome.
     */
    private val prePlanError = MutableLiveData<Boolean>()
    fun getPrePlanError() = prePlanError.asLiveData()
    private val indicator = MediatorLiveData<Movement.UserTotalIndicatorResponse>()
    fun getIndicator() = indicator.asLiveData()
    private val noPlanSubmitted = MediatorLiveData<Boolean>()
    fun getNoPlanSubmitted() = noPlanSubmitted.asLiveData()
    private val currentPage = MutableLiveData<Int>()
    fun getCurrentPage() = currentPage.asLiveData()

    private val submitPlan = MediatorLiveData<Trainingplan.PreTPResponse>()
    fun getSubmitPlan() = submitPlan.asLiveData()
    private val prePlan = MediatorLiveData<Trainingplan.GetPlanConfigInfoResponse>()
    fun getPrePlan() = prePlan.asLiveData()

    /**
     * The indicator mediator passed to installOnceDataSource is also the field that the success
     * branch fills.
     */
    fun refreshIndicator() {
        val data = repository.fetchTotalIndicator()
        installOnceDataSource(indicator, data) { _, resource ->
            // status: 0 success, 1 loading, -1 error
            when (resource.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    indicator.value = resource.data
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message!!)
                }
            }
        }
    }

    //请求预设计划配置
    fun refreshPrePlan() {
        // Passes the Application to the repository, as both submit methods do.
        val data = repository.fetchPlanConfigInfo(getApplication())
        installOnceDataSource(prePlan, data) { _, resource ->
            when (resource.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    prePlan.value = resource.data
                    // Reset on each success, so a success after a failed attempt flips the flag
                    // back to false.
                    prePlanError.value = false
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message!!)
                    prePlanError.value = true
                }
            }
        }
    }

    //提交自定义预设计划
    fun submitCustomPlan(schedulingList: List<Boolean>) {
        // Passes schedulingList unchanged to fetchPreTrainingPlan, along with the Application.
        val data = repository.fetchPreTrainingPlan(getApplication(), schedulingList)
        installOnceDataSource(submitPlan, data) { _, resource ->
            when (resource.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // On success, two bus events go out before submitPlan changes:
                    // EVENT_BUS_KEY_OPEN_TRAINING_DIRECT on OpenActivityPageChannel, then
                    // EVENT_BUS_KEY_HOME_TRAINING_REFRESH on MainViewModelEventChannel.
                    LiveDataEventBus.instance.getDefaultChannel("OpenActivityPageChannel")
                            .post(LiveDataEventData("EVENT_BUS_KEY_OPEN_TRAINING_DIRECT"))
                    LiveDataEventBus.instance.getDefaultChannel("MainViewModelEventChannel")
                            .post(LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH"))
                    submitPlan.value = resource.data
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message!!)
                }
            }
        }
    }

    //更改挑战状态为未选择计划
    fun submitNoPlan() {
        // Sets the challenge status to no_choose_plan. On success it marks noPlanSubmitted true
        // and only then posts the home-training refresh event, the reverse of the order in
        // submitCustomPlan.
        val data = repository.fetchChallengeStatus(getApplication(), Trainingplan.ChallengeStatus.no_choose_plan)
        installOnceDataSource(noPlanSubmitted, data) { _, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    noPlanSubmitted.value = true
                    LiveDataEventBus.instance.getDefaultChannel("MainViewModelEventChannel")
                            .post(LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH"))
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    // Unlike the other requests, a null message falls back to the req_error string
                    // resource.
                    showToast(it.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }
    /**
     * Stores the page index as given, with no range check.
     */
    fun setCurrentPage(page: Int) {
        currentPage.value = page
    }
}
