/*
 * Holds the state behind the training-plan screens. Most load and action methods get a LiveData of
 * Resource results, either from TrainingPlanRepository or from PreLoaderManager, and attach a
 * handler to a mediator. On SUCCESS the handler writes the payload into one of the private
 * LiveData holders, which views reach through getters that wrap them with asLiveData, while
 * LOADING and ERROR drive showLoading, hideLoading and showToast. currentPlanResponse is shared
 * state: loadCurrentTrainingPlan, loadTrainingPlanDetail and setCurrentTrainingPlan overwrite it,
 * and closing, restarting, the weekly mission load and the description URL all read whichever plan
 * was stored last.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.SparseArray
import androidx.core.util.contains
import androidx.core.util.forEach
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * toastData is not declared in this class; it serves as the shared mediator that several requests
 * below attach to and detach from by hand.
 */
class TrainingViewModel(application: Application) : BaseViewModel(application) {
    private val repository = TrainingPlanRepository()

    /**
     * Keyed by distance tag value, with one MutableLiveData per key. A key's holder is created by
     * getPlansLiveDataByType or when a list refresh first yields that tag, and later refreshes
     * reuse it, so observers obtained before data arrives still receive it.
     */
    private val planLiveDataByType = SparseArray<MutableLiveData<List<Trainingplan.TrainingPlan>>>()
    /**
     * Working buffer of plans grouped by distanceTagValue. Each refresh clears the lists rather
     * than removing them, so a tag absent from a new response keeps its key and gets an empty list
     * published. The published list is the same object that the next refresh clears and refills.
     */
    private val plansByType = SparseArray<MutableList<Trainingplan.TrainingPlan>>()

    /**
     * Starts as an empty built message rather than null. The null checks below therefore pass
     * before any plan is loaded, and nested reads return protobuf default instances and values.
     */
    private var currentPlanResponse: Trainingplan.UserTrainingPlanCurrentResponse? = Trainingplan.UserTrainingPlanCurrentResponse.newBuilder().build()
    /**
     * Tracks the planType of the last TypedPlanResponse: planTypeCurrent after a detail load, and
     * planTypeNone after loading the current plan.
     */
    private var trainingType = TrainingPlanRepository.planTypeNone

    /**
     * Filled only by loadPlanMissionHistory and kept apart from currentPlanResponse.
     */
    private var currentPlanData =
        MutableLiveData<Trainingplan.UserTrainingPlanCurrentResponse>()
    private val historyPlans =
        MutableLiveData<List<Trainingplan.TrainingPlan>>()
    /**
     * List rows for the plan screen, written by setCurrentTrainingPlan, loadTrainingPlanDetail and
     * loadCurrentTrainingPlan; whichever of them writes last determines what is shown.
     */
    private val planStateData = MediatorLiveData<TrainingPlanRepository.RecycleViewData>()
    private val trainingTypeEvents = MediatorLiveData<TrainingPlanRepository.TypedPlanResponse>()
    private val closeResponse = MutableLiveData<Trainingplan.UserTrainingPlanCloseResponse>()
    private val descUrlData = MediatorLiveData<String>()
    private val recentPlanData = MediatorLiveData<Trainingplan.UserTrainingPlanCurrent>()
    private val createResult = MediatorLiveData<Boolean>()
    private val toggleResult = MediatorLiveData<Boolean>()
    private val currentPlanUpdates =
        MediatorLiveData<Trainingplan.UserTrainingPlanCurrentResponse?>() // 更新自当前计划的数据

    fun getTrainingType(): Int {
        return trainingType
    }


    // 状态：-1 失败，0 成功，1 加载中
    fun refreshTrainingPlanListByTag(distanceTagType: Trainingplan.DistanceTagType) {
        // The response is regrouped by each plan's own distanceTagValue, not by the requested tag,
        // so one response can fill several per-type holders.
        val tasks = repository.loadPlanList(getApplication(), distanceTagType)
        installOnceDataSource(toastData, tasks) { s, res ->
            when (res.status) {
                Resource.SUCCESS -> {
                    viewModelScope.launch {
                        // Clearing first keeps plans from an earlier response from piling up with
                        // the new ones.
                        plansByType.forEach { _, list ->
                            list.clear()
                        }
                        val response: Trainingplan.TrainingPlanListResponse = res.data!!
                        val plans: List<Trainingplan.TrainingPlan> =
                            response.trainingPlanListList
                        for (i in plans.indices) {
                            val plan: Trainingplan.TrainingPlan = plans[i]
                            val distanceTagValue = plan.distanceTagValue
                            // For example, plans tagged 2, 2 and 5 give a list of two under key 2
                            // and a list of one under key 5.
                            if (plansByType.indexOfKey(distanceTagValue) < 0) {
                                plansByType.put(distanceTagValue, ArrayList())
                            }
                            plansByType[distanceTagValue].add(plan)
                        }
                        plansByType.forEach { key, dataList ->
                            if (planLiveDataByType.indexOfKey(key) < 0) {
                                planLiveDataByType.put(key, MutableLiveData())
                            }
                            planLiveDataByType[key].value = dataList
                        }
                        withMainContext { hideLoading() }
                    }
                }
                Resource.ERROR -> {
                    // Falls back to the generic request-error string when the server message is
                    // null or empty.
                    showToast(if(TextUtils.isEmpty(res.message)) LibApplication.getString(R.string.req_error) else res.message!!)
                    hideLoading()
                }
                Resource.LOADING -> showLoading("")
            }
        }
    }


    fun refreshTrainingPlanHistoryList() {
        val tasks = repository.loadPlanHistoryList(getApplication())
        // Each success replaces the whole history list; nothing is merged with earlier results.
        installOnceDataSource(toastData, tasks) { s, res ->
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    val response: Trainingplan.UserTrainingPlanResponse = res.data!!
                    val plans: List<Trainingplan.TrainingPlan> =
                        response.userTrainingPlanHistoryListList
                    historyPlans.value = plans
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(if(TextUtils.isEmpty(res.message)) LibApplication.getString(R.string.req_error) else res.message!!)
                }
                Resource.LOADING -> showLoading("")
            }
        }
    }

    // 在拉取完成当前计划数据后，更新状态数据
    fun setTrainingTypeData(typedData: TrainingPlanRepository.TypedPlanResponse) {
        // setValue notifies active observers synchronously, and the event goes out before
        // trainingType changes. An observer that calls getTrainingType inside its callback
        // therefore still sees the previous type.
        trainingTypeEvents.value = typedData
        trainingType = typedData.planType
    }

    fun closeCurrentTrainingPlan() {
        if (currentPlanResponse != null) {
            // Uses userTrainingPlanId, the user's enrolment id, unlike restart and
            // getCurrentTrainingPlanId, which use the catalogue plan id.
            val userTrainingPlanId: Long = currentPlanResponse!!.userTrainingPlanCurrent.userTrainingPlanInfo.userTrainingPlanId
            val tasks = repository.closeTrainingPlan(getApplication(), userTrainingPlanId)
            // The handler is detached by hand on SUCCESS or ERROR only. LOADING keeps it attached
            // so the final state is still received.
            toastData.addSource(tasks)
            { res ->
                if (res != null) {
                    when (res.status) {
                        Resource.SUCCESS -> {
                            toastData.removeSource(tasks)
                            hideLoading()
                            // The home-refresh event is posted on the shared channel before
                            // closeResponse is set, so listeners on that channel learn of the
                            // change as well.
                            LiveDataEventBus.instance.getDefaultChannel("MainViewModelEventChannel")
                                .post(LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH"))
                            closeResponse.value = res.data
                        }
                        Resource.ERROR -> {
                            toastData.removeSource(tasks)
                            hideLoading()
                            showToast(if(TextUtils.isEmpty(res.message)) LibApplication.getString(R.string.req_error) else res.message!!)
                        }
                        Resource.LOADING -> showLoading("")
                    }
                }
            }
        }
    }

    fun restartTrainingPlan(startDate: Trainingplan.TrainingPlanStartDate) {
        if (currentPlanResponse != null) {
            // Restart reuses the stored plan's catalogue id with createTrainingPlan's defaults. No
            // exit of the current plan is requested, and the current plan is reloaded on success.
            val currentPlan = currentPlanResponse!!.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan
            val trainPlanId = currentPlan.id
            createTrainingPlan(trainPlanId, startDate)
        }
    }

    fun checkUserTrainingPlanCurrent() {
        // The as? cast turns a task that is not a LiveData into null, which is then passed on as
        // is.
        val tasks = PreLoaderManager.getPreloadTask(3) as? LiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>>
        installOnceDataSource(currentPlanUpdates, tasks) { s, res ->
            when (res.status) {
                Resource.ERROR -> {
                    hideLoading()
                    showToast(if(TextUtils.isEmpty(res.message)) LibApplication.getString(R.string.req_error) else res.message!!)
                    // Publishing null on failure lets observers of getCurrentPlanUpdates react to
                    // a failed check. Before this point they receive no value at all.
                    currentPlanUpdates.value = null
                }
                Resource.LOADING -> showLoading("")
                Resource.SUCCESS -> {
                    hideLoading()
                    currentPlanUpdates.value = res.data
                }
            }
        }
    }

    // 创建或重启都一样
    fun createTrainingPlan(
        trainingPlanId: Int,
        startDate: Trainingplan.TrainingPlanStartDate,
        needExitCurrentTrainingPlan: Boolean = false,
        updateTraining: Boolean = true
    ) {
        // needExitCurrentTrainingPlan is only forwarded to the repository. updateTraining only
        // decides whether the current plan is reloaded after success.
        val tasks = repository.selectTrainingPlan(
            getApplication(),
            trainingPlanId,
            startDate,
            needExitCurrentTrainingPlan
        )
        setupDataSource(createResult, tasks) { s, res ->
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // The reload's results arrive through toastData into planStateData and
                    // trainingTypeEvents, not through createResult.
                    if (updateTraining)
                        loadCurrentTrainingPlan()
                    LiveDataEventBus.instance
                        .getDefaultChannel("MainViewModelEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH"))
                    createResult.setValue(true)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                    createResult.setValue(false)
                }
                Resource.LOADING -> showLoading("")
            }
        }
    }

    fun getCreateResult(): LiveData<Boolean> {
        return asLiveData(createResult)
    }

    // 设置当前计划的数据
    // isFromHistory -- 是否来自历史计划
    fun setCurrentTrainingPlan(
        userTrainingPlanCurrentResponse: Trainingplan.UserTrainingPlanCurrentResponse,
        isFromHistory: Boolean
    ) {
        // The response is stored before the rows are built, so later close, restart,
        // weekly-mission and URL calls act on it. isFromHistory is passed through to the
        // repository unchanged.
        currentPlanResponse = userTrainingPlanCurrentResponse
        val state: TrainingPlanRepository.RecycleViewData =
            repository.buildRecycleDataFromResponse(getApplication(), userTrainingPlanCurrentResponse, isFromHistory)

        planStateData.value = state
    }

    // 往 view 层通知训练计划改变
    fun getPlanState(): LiveData<TrainingPlanRepository.RecycleViewData> {
        return asLiveData(planStateData)
    }

    fun loadRecent7DayPlan() {
        // Needs a stored plan. The repository call runs inside viewModelScope, and the result is
        // wired to recentPlanData on the main context.
        if (currentPlanResponse != null) {
            viewModelScope.launch {
                val tasks: LiveData<Resource<Trainingplan.UserTrainingPlanCurrent>> =
                    repository.getCurrentWeekMissions(currentPlanResponse!!.userTrainingPlanCurrent)
                withMainContext {
                    installOnceDataSource(recentPlanData, tasks) { t, res ->
                        when (res.status) {
                            Resource.ERROR -> showToast(res.message ?: "")
                            Resource.SUCCESS -> recentPlanData.setValue(res.data)
                        }
                    }
                }
            }
        }
    }

    val recentPartPlan: LiveData<Trainingplan.UserTrainingPlanCurrent>
        get() = asLiveData(recentPlanData)


    // 加载具体的某个计划详情
    fun loadTrainingPlanDetail(trainingPlan: Trainingplan.TrainingPlan) {
        val tasks = repository.loadPlanMissions(getApplication(), trainingPlan)
        // On success, the repository's bundled result replaces both currentPlanResponse and the
        // list rows, and the type becomes planTypeCurrent.
        toastData.addSource(tasks) { res ->
            if (res != null) {
                when (res.status) {
                    Resource.ERROR -> {
                        toastData.removeSource(tasks)
                        hideLoading()
                        showToast(if(TextUtils.isEmpty(res.message)) LibApplication.getString(R.string.req_error) else res.message!!)
                    }
                    Resource.LOADING -> showLoading("")
                    Resource.SUCCESS -> {
                        toastData.removeSource(tasks)
                        hideLoading()
                        val displayData = res.data!!
                        // Stored before the type event is sent, so observers of trainingTypeEvents
                        // that read this view model see the detail plan.
                        currentPlanResponse = displayData.userTrainingPlanCurrentResponse
                        planStateData.setValue(res.data!!.recycleViewData)

                        // Assigned here and again by setTrainingTypeData with the same value.
                        trainingType = TrainingPlanRepository.planTypeCurrent
                        val typedData = TrainingPlanRepository.TypedPlanResponse(
                            trainingType,
                            currentPlanResponse!!
                        )
                        setTrainingTypeData(typedData)
                    }
                }
            }
        }
    }


    fun getCurrentTrainingPlanId(): Long {
        // Returns the catalogue plan id, trainPlan.id widened to Long, not the userTrainingPlanId
        // used for closing.
        return if (currentPlanResponse != null) {
            currentPlanResponse!!.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan.id.toLong()
        } else {
            0L
        }
    }
    fun getPlansLiveDataByType(type: Int): LiveData<List<Trainingplan.TrainingPlan>> {
        // Creating the holder on first request lets a view observe a tag before any refresh has
        // produced it; the same instance is filled later.
        if (!planLiveDataByType.contains(type)) {
            planLiveDataByType.put(type, MutableLiveData())
        }
        val data = planLiveDataByType[type]
        return asLiveData(data)
    }

    fun getDescUrlLiveData(): LiveData<String> {
        return asLiveData(descUrlData)
    }

    fun getCurrentPlanUpdates(): LiveData<Trainingplan.UserTrainingPlanCurrentResponse?> {
        return asLiveData(currentPlanUpdates)
    }

    val historyPlansData: LiveData<List<Trainingplan.TrainingPlan>>
        get() = asLiveData(historyPlans)

    fun getCloseResponseLiveData(): LiveData<Trainingplan.UserTrainingPlanCloseResponse> {
        return asLiveData(closeResponse)
    }

    // 加载当前的计划
    fun loadCurrentTrainingPlan() {
        val tasks = repository.loadCurrentPlan(getApplication())
        // Like the other hand-wired requests, the source stays attached through LOADING and is
        // removed on the final state.
        toastData.addSource(tasks) { res ->
            if (res != null) {
                when (res.status) {
                    Resource.ERROR -> {
                        toastData.removeSource(tasks)
                        hideLoading()
                        showToast(if(TextUtils.isEmpty(res.message)) LibApplication.getString(R.string.req_error) else res.message!!)
                    }
                    Resource.LOADING -> showLoading("")
                    Resource.SUCCESS -> {
                        toastData.removeSource(tasks)
                        hideLoading()
                        planStateData.value = res.data!!.recycleViewData
                        trainingType = TrainingPlanRepository.planTypeNone
                        // Here the type event goes out before currentPlanResponse is replaced. An
                        // observer reacting synchronously to trainingTypeEvents still reads the
                        // previous plan through getCurrentTrainingPlanId or updateDescUrl.
                        setTrainingTypeData(TrainingPlanRepository.TypedPlanResponse(trainingType, res.data!!.userTrainingPlanCurrentResponse))
                        currentPlanResponse = res.data!!.userTrainingPlanCurrentResponse
                    }
                }
            }
        }
    }

    /**
     * Loads the mission history for the given user plan id and publishes it through
     * currentPlanData.
     */
    fun loadPlanMissionHistory(user_training_plan_id: Long) {
        // The result goes only to currentPlanData. currentPlanResponse and planStateData stay
        // unchanged, so close and restart still target the previously stored plan.
        val tasks = repository.loadPlanMissionHistory(getApplication(), user_training_plan_id)
        toastData.addSource(tasks) {
            if (it != null) {
                when (it.status) {
                    Resource.ERROR -> {
                        toastData.removeSource(tasks)
                        hideLoading()
                        showToast(if(TextUtils.isEmpty(it.message)) LibApplication.getString(R.string.req_error) else it.message!!)
                    }
                    Resource.LOADING -> showLoading("")
                    Resource.SUCCESS -> {
                        toastData.removeSource(tasks)
                        hideLoading()
                        currentPlanData.value = it.data
                    }
                }
            }
        }
    }

    fun getCurrentPlanData(): LiveData<Trainingplan.UserTrainingPlanCurrentResponse> {
        return asLiveData(currentPlanData)
    }

    fun updateDescUrl(isComboUrl: Boolean) {
        if (currentPlanResponse != null) {
            // Picks comboUrl when isComboUrl is true and descUrl otherwise, both taken from the
            // stored plan's trainPlan. When currentPlanResponse is null, nothing is emitted.
            descUrlData.value = if (isComboUrl) currentPlanResponse!!.userTrainingPlanCurrent.userTrainingPlanInfo
                .trainPlan.comboUrl else currentPlanResponse!!.userTrainingPlanCurrent
                .userTrainingPlanInfo.trainPlan.descUrl
        }
    }

    fun getTrainingTypeData(): LiveData<TrainingPlanRepository.TypedPlanResponse> {
        return asLiveData(trainingTypeEvents)
    }

}
