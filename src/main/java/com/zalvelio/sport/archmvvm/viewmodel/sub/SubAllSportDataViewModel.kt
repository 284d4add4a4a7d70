/*
 * Gathers the data for an all-sport summary screen: training ids and rope records from the
 * database, today's step value, totals recomputed on volume changes, and the user's current
 * training plan. Nothing loads until initViewModel is called. That call registers the volume
 * listener, asks for the volume, attaches today's step source and queries the database. onCleared
 * removes the volume listener again.
 */
package com.zalvelio.sport.archmvvm.viewmodel.sub

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sport.repository.SportSummaryRepository
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.StepDayDataEntity
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.archmvvm.entity.SportDataChangedEntity
import com.zalvelio.sport.archmvvm.entity.SumDataEntity
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.sport.SportConstants
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class SubAllSportDataViewModel(application: Application) : BaseViewModel(application), MovementSyncManager.VolumeListener {
    /**
     * The step source that stepValue currently follows, kept so observeStepData can detach it
     * before attaching another.
     */
    private var stepDataSource: LiveData<StepDayDataEntity>? = null
    private val repository = SportSummaryRepository()

    private val openState = MutableLiveData<Boolean>()
    private val sportDataChanged = MutableLiveData<SportDataChangedEntity>()
    private val trainingIds = MediatorLiveData<List<Int>>()

    private val sumData = MutableLiveData<SumDataEntity>()
    private val stepValue = MediatorLiveData<Int>()
    private val trainingPlan = MediatorLiveData<Trainingplan.UserTrainingPlanCurrentResponse>()


    fun getSumData(): LiveData<SumDataEntity> = sumData.asLiveData()

    fun getSportDataChanged(): LiveData<SportDataChangedEntity> = sportDataChanged.asLiveData()

    fun getTrainingIds(): LiveData<List<Int>> = trainingIds.asLiveData()

    fun getOpenState(): LiveData<Boolean> = openState.asLiveData()

    fun getStepValue(): LiveData<Int> = stepValue.asLiveData()

    fun getTrainingPlan(): LiveData<Trainingplan.UserTrainingPlanCurrentResponse> = trainingPlan.asLiveData()

    /**
     * Runs in viewModelScope, so it stops when the view model is cleared.
     */
    private fun querySportTypeList() {
        viewModelScope.launch {
            val userId = UserCacheManager.getInstance().getUserId()
            val dbDao = DBDaoFactory.sportMovementEntityDao
            val trainingIdList = dbDao.getTrainingIdList(userId)
            // Lists compare by content, so observers are only notified when the training ids
            // actually change.
            if (trainingIds.value == null || trainingIdList != trainingIds.value) {
                trainingIds.value = trainingIdList
            }

            // Loads the SPORT_FIELD_26 records, then sums their totalMetres and writes each record
            // and the total to the log only.
            val ropeList: List<SportMovementEntity> = DBDaoFactory.sportMovementEntityDao.getSportMovementsByField(userId, SportConstants.SPORT_FIELD_26)
            ropeList.forEach {
                EZLog.d("ropeList  ............ $it")
            }
            val sumCount = ropeList.sumOf { it.totalMetres!! }
            EZLog.d("ropeList  ............ sumCount $sumCount")
        }
    }

    /**
     * Must be called by the screen before the LiveData fields receive values; each call adds the
     * volume listener again.
     */
    fun initViewModel() {
        MovementSyncManager.getInstance().addVolumeListener(this)
        EZLog.d("首页步数问题 initViewModel-loadLocalVolume")
        MovementSyncManager.getInstance().loadVolume()
        observeStepData(UserCacheManager.getInstance().getUserId())
        querySportTypeList()
    }

    fun postSportDataChanged(sportDataChangedEntity: SportDataChangedEntity) {
        sportDataChanged.value = sportDataChangedEntity
    }

    fun setOpen(open: Boolean) {
        openState.value = open
    }

    /**
     * A missing step record for the day shows as 0 steps.
     */
    private fun onStepValueChanged(stepDayDataEntity: StepDayDataEntity?) {
        stepValue.value = if (stepDayDataEntity == null) 0 else stepDayDataEntity.value
    }

    /**
     * Routes the repository's states into UI feedback: loading shows the spinner, success hides it
     * and publishes the plan, error hides it and shows a toast.
     */
    fun checkUserTrainingPlan() {
        installOnceDataSource(trainingPlan, repository.getTrainingPlanLiveData(getApplication())) { _, resp ->
            when (resp.status) {
                Resource.LOADING -> showLoading("")
                Resource.SUCCESS -> {
                    hideLoading()
                    trainingPlan.value = resp.data
                }
                Resource.ERROR -> {
                    hideLoading()
                    // Falls back to the generic req_error string when the error message is null or
                    // empty.
                    showToast(if (TextUtils.isEmpty(resp.message)) LibApplication.getResString(R.string.req_error) else resp.message!!)
                }
            }
        }
    }

    /**
     * The response argument is not read; the totals are recomputed by the repository each time a
     * volume change arrives.
     */
    override fun onVolumeChanged(movementVolumeResponse: Movement.MovementVolumeResponse) {
        viewModelScope.launch {
            sumData.value = repository.computeSumData()
        }
    }

    /**
     * Switches stepValue to the step source for today and the given user.
     */
    private fun observeStepData(userId: String?) {
        // Removing the old source first stops two day sources feeding stepValue if this is called
        // again.
        stepDataSource?.let { stepValue.removeSource(it) }
        stepDataSource = null
        // A null or empty user id gives 0 steps and leaves no source attached.
        if (TextUtils.isEmpty(userId)) {
            stepValue.value = 0
        } else {
            // Locale.US keeps the eight-digit year-month-day key in ASCII digits whatever the
            // device language.
            val currDay = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            val nextSource = repository.observeStepData(currDay, userId!!).also {
                stepDataSource = it
            }
            stepValue.addSource(nextSource) { dataEntity -> onStepValueChanged(dataEntity) }
        }
    }

    override fun onIndicatorUpdated() {

    }

    override fun onRecoveryUpdated() {

    }

    /**
     * Matches the addVolumeListener call in initViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        MovementSyncManager.getInstance().removeVolumeListener(this)
    }
}
