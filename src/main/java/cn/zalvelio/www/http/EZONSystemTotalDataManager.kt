/*
 * Fetches the user's aggregate fitness indicators from the server and keeps two cached copies in
 * ProtoFileCache: the latest fetched one (flag true) and a baseline the user has already seen
 * (flag false). Comparing the two gives a bitmask of metrics that rose, which is sent to
 * DataChangeListeners on the main thread. markRead copies chosen metrics from the latest copy into
 * the baseline so they stop being reported, and markTrackRead sends prediction values from the
 * latest copy to PredictionListeners. Separately, startSync pages day indicators into the database
 * until the server reports the end. Cache work runs in GlobalScope coroutines.
 */
package cn.zalvelio.www.http

import android.text.TextUtils
import app.indicator.TotalIndicatorChange
import app.support.ProtoFileCache
import cn.zalvelio.www.database.dao.DBDaoFactory
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Movement.IndicatorOfDayResponse
import com.zalvelio.protocbuf.entity.Movement.UserTotalIndicator
import com.zalvelio.protocbuf.entity.Movement.UserTotalIndicatorResponse
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import cn.zalvelio.www.http.EzonApi.getIndicatorOfDay
import cn.zalvelio.www.http.EzonApi.getTotalIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//性能统计数据管理器
class EZONSystemTotalDataManager private constructor() {
    /**
     * Guards against two day-indicator paging chains running at once; it is set in startSync and
     * cleared when the chain ends, fails or finds no user id.
     */
    private var syncing = false
    /**
     * Listeners are added without duplicates and are notified on the main thread.
     */
    private val dataListeners: MutableList<DataChangeListener> = ArrayList()
    private val predictionListeners: MutableList<PredictionListener> = ArrayList()

    /**
     * 日常指标变更监听器
     */
    interface DataChangeListener {
        fun onDataChanged(ezonSystemData: TotalIndicatorChange)
    }

    /**
     * 预测指标变更监听器
     */
    interface PredictionListener {
        fun onRunPredicted(
            vox: Float,
            halfMarathon: Int,
            marathon: Int,
            resuan: String,
            pace: Int,
            age: Int,
            level: Int,
            info: TrackStepHr.GomorePredictedRunTime
        )
    }


    /**
     * Saves the response first so that the performCheckData call at the end compares against the
     * new data. A null response is not saved, but the callback still receives code 0 and a null
     * response.
     */
    private fun analysisDataChange(
        response: UserTotalIndicatorResponse?,
        callback: ResponseCallback<Movement.UserTotalIndicatorResponse>?
    ) {
        val staminaData: Int? = response?.data?.stamina
        EZLog.d( "Gomore- http获取Gomore日常指标详情(身体电量):${staminaData}")
        GlobalScope.launch {
            // The also block returns the same response, so the saved data and the value passed to
            // the callback are the same object.
            val response = response?.also {
                ProtoFileCache.saveUserTotalIndicator(
                    LibApplication.application, UserCacheManager.instance.userId, true, it.data
                )
            }
            withContext(Dispatchers.Main) {
                callback?.onResult(0, "success", response)
            }
            performCheckData() //检查数据变更
        }
    }

    //日常指标变更判断
    private suspend fun performCheckData() {
        // The false slot holds the baseline the user has acknowledged, and the true slot holds the
        // latest fetch.
        val last: UserTotalIndicator? = ProtoFileCache.getUserTotalIndicator(
            LibApplication.application, UserCacheManager.instance.userId, false
        )
        val current: UserTotalIndicator? = ProtoFileCache.getUserTotalIndicator(
            LibApplication.application, UserCacheManager.instance.userId, true
        )
        // Bit 2 means vo2max rose, bit 4 means total stamina rose, and bit 8 means the lower
        // lactate-threshold heart rate rose by more than 2. For example, going from 150 to 152
        // sets nothing, while going to 153 sets bit 8. Drops never set a bit.
        var flag = 0
        // If either slot is empty, the flag stays 0, but listeners are still notified below.
        if (last != null && current != null) {

            //vo2max是否变化
            if (current.totalVo2Max.value > last.totalVo2Max.value) {
                flag = flag or 2
            }
            //总体力是否变化
            if (current.totalStaminaData.totalStamina >
                last.totalStaminaData.totalStamina
            ) {
                flag = flag or 4
            }
            //乳酸阈值心率是否变化
            if (current.lactateThresholdHeartRateData.lactateThresholdHeartRateDown >
                last.lactateThresholdHeartRateData.lactateThresholdHeartRateDown + 2
            ) {
                flag = flag or 8
            }
        }
        EZLog.d( "Gomore- http获取Gomore日常 回调newUserTotalIndicator ----" )
        // A missing baseline is replaced with an empty default instance, while current may still
        // be passed as null.
        withContext(Dispatchers.Main) {
            dispatchDataChanged(
                flag,
                last ?: UserTotalIndicator.newBuilder().build(),
                current
            )
        }
    }

    fun addPredictionListener(listener: PredictionListener) {
        if (!predictionListeners.contains(listener)) {
            predictionListeners.add(listener)
        }
    }

    fun removePredictionListener(listener: PredictionListener) {
        predictionListeners.remove(listener)
    }

    /**
     * Every listener gets its own TotalIndicatorChange built from the same flag and snapshots.
     */
    private fun dispatchDataChanged(
        flag: Int,
        oldUserTotalIndicator: UserTotalIndicator?,
        newUserTotalIndicator: UserTotalIndicator?
    ) {
        for (listener in dataListeners) {
            listener.onDataChanged(
                TotalIndicatorChange(
                    flag,
                    oldUserTotalIndicator,
                    newUserTotalIndicator
                )
            )
        }
    }

    fun addDataListener(listener: DataChangeListener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener)
        }
    }

    /**
     * Repeats the comparison on the cached slots without contacting the server.
     */
    fun checkData() {
        GlobalScope.launch {
            performCheckData()
        }
    }

    /**
     * Reads the cache on the calling thread and prefers the latest fetch, falling back to the
     * acknowledged baseline when no fetch has been saved.
     */
    fun getCurrentIndicator(): UserTotalIndicator? {
        return (ProtoFileCache.getUserTotalIndicator(
            LibApplication.application,
            UserCacheManager.instance.userId,
            true
        )
            ?: ProtoFileCache.getUserTotalIndicator(
                LibApplication.application,
                UserCacheManager.instance.userId,
                false
            ))
    }

    //获取日常指标详情
    @JvmOverloads
    fun fetchIndicator(callback: ResponseCallback<Movement.UserTotalIndicatorResponse>? = null) {
        // With @JvmOverloads, Java callers can call this without a callback.
        getTotalIndicator(
            LibApplication.application
        ) { code, message, response -> handleIndicatorResponse(callback, code, message, response) }
    }

    //请求协议返回处理
    private fun handleIndicatorResponse(
        callback: ResponseCallback<Movement.UserTotalIndicatorResponse>?,
        code: Int,
        message: String,
        response: UserTotalIndicatorResponse?
    ) {
        // On failure, nothing is saved, but the cached slots are still compared so listeners get
        // the current cached state. The callback is invoked right away, without the switch to the
        // main thread that the success path makes.
        if (code == 0) {
            analysisDataChange(response, callback)
        } else {
            checkData()
            callback?.onResult(code, message, response)
        }
    }

    /**
     * The flag uses the same bits as performCheckData, plus bit 16 for the lactate-threshold pace.
     */
    fun markRead(flag: Int) {
        GlobalScope.launch {
            val last = ProtoFileCache.getUserTotalIndicator(
                LibApplication.application, UserCacheManager.instance.userId, false
            )
            val current = ProtoFileCache.getUserTotalIndicator(
                LibApplication.application, UserCacheManager.instance.userId, true
            )
            // On the first run there is no baseline, so the latest copy becomes the whole baseline
            // and the method returns without notifying listeners.
            if (last == null) {
                if (current != null) {
                    ProtoFileCache.saveUserTotalIndicator(
                        LibApplication.application, UserCacheManager.instance.userId, false, current
                    )
                }
                return@launch
            }
            if (current != null) {
                // The builder starts empty, so any field of the latest copy not assigned below
                // keeps its default value in the saved baseline.
                val builder = UserTotalIndicator.newBuilder()
                builder.fiveRadarData = current.fiveRadarData
                builder.trainingEffectData = current.trainingEffectData
                //受变化的字段不更新，不变化的正常更新
                builder.totalVo2Max = last.totalVo2Max
                builder.totalStaminaData = last.totalStaminaData
                builder.lactateThresholdHeartRateData = last.lactateThresholdHeartRateData
                if (flag and 2 > 0) {
                    builder.totalVo2Max = current.totalVo2Max
                }
                if (flag and 4 > 0) {
                    builder.totalStaminaData = current.totalStaminaData
                }
                if (flag and 8 > 0) {
                    builder.lactateThresholdHeartRateData = current.lactateThresholdHeartRateData
                }
                if (flag and 16 > 0) {
                    builder.lactateThresholdPace = current.lactateThresholdPace
                }
                ProtoFileCache.saveUserTotalIndicator(
                    LibApplication.application,
                    UserCacheManager.instance.userId,
                    false,
                    builder.build()
                )
            }
            // Recomputes the flags after the baseline update, so listeners see the acknowledged
            // bits cleared. This also runs when current is null and nothing was saved.
            performCheckData()
        }
    }

    //Track预测指标数据
    fun markTrackRead() {
        // Only the latest copy is read, and when it is missing no listener is called.
        GlobalScope.launch {
            val current = ProtoFileCache.getUserTotalIndicator(
                LibApplication.application,
                UserCacheManager.instance.userId,
                true
            )
            if (current != null) {

                val vo2Max = current.totalVo2Max.value
                val estimateHalfMarathonDuration =
                    current.totalVo2Max.estimateHalfMarathonDuration
                val estimateMarathonDuration = current.totalVo2Max.estimateMarathonDuration
                // The upper lactate-threshold heart rate is reported here as a string in the
                // resuan argument, while change detection compares the lower value.
                val lactateThresholdHeartRateUp = current.lactateThresholdHeartRateData.lactateThresholdHeartRateUp
                val lactateThresholdPace = current.lactateThresholdPace
                val gomorePredictedRunTime = current.gomorePredicted

                val fitnessAge = current.fitnessAge
                val fitnessLevel = current.finessLevel

                withContext(Dispatchers.Main) {
                    for (predictionListener in predictionListeners) {
                        predictionListener.onRunPredicted(
                            vo2Max.toFloat(),
                            estimateHalfMarathonDuration,
                            estimateMarathonDuration,
                            lactateThresholdHeartRateUp.toString(),
                            lactateThresholdPace,
                            fitnessAge,
                            fitnessLevel,
                            gomorePredictedRunTime
                        )
                    }
                }
            }
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    fun removeDataListener(listener: DataChangeListener) {
        if (dataListeners.contains(listener)) {
            dataListeners.remove(listener)
        }
    }

    /**
     * Synchronization covers only this check-and-set, so a second call made while a chain is
     * running returns immediately.
     */
    @Synchronized
    fun startSync() {
        if (syncing) {
            return
        }
        syncing = true
        requestDayIndicators()
    }

    //每日移动指标
    private fun requestDayIndicators() {
        // With no logged-in user there is nothing to page, so the guard is released at once.
        val uid = UserCacheManager.instance.userId
        if (TextUtils.isEmpty(uid)) {
            syncing = false
            return
        }
        // The newest stored update time is used as the paging cursor. Once a page is saved, this
        // value grows, so the recursive request continues after that page.
        val lastTimestamp: Long = DBDaoFactory.indicatorDayEntityDao.maxUpdateTime(uid)
        getIndicatorOfDay(
            LibApplication.application, lastTimestamp
        ) { code, message, response ->
            handleDayIndicatorResponse(
                uid,
                code,
                response
            )
        }
    }

    private fun handleDayIndicatorResponse(
        uid: String,
        code: Int,
        response: IndicatorOfDayResponse?
    ) {
        // A success response is assumed to be non-null. While the server reports more data, the
        // next page is requested and syncing stays true. An error or the final page ends the
        // chain.
        if (code == 0) {
            DBDaoFactory.indicatorDayEntityDao
                .saveIndicators(uid, response!!.listList)
            if (!response.isEnd) {
                requestDayIndicators()
                return
            }
        }
        syncing = false
    }

    /**
     * The instance is created lazily under a lock on first access, so every getInstance call
     * returns the same manager and the same listener lists.
     */
    companion object {
        //懒汉式单例模式
        private val holder: EZONSystemTotalDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EZONSystemTotalDataManager()
        }

        @JvmStatic
        fun getInstance(): EZONSystemTotalDataManager = holder
    }
}
