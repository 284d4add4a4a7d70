/*
 * Holds the state of the menstrual-cycle screen. It reads the user's cycle settings as JSON inside
 * a Device.SettingCell, which comes from the device or from phone storage. It extends the stored
 * table of predicted periods to 180 days ahead and classifies today as a period, safe or risk
 * phase. applySettingCell or queryLocalMenses must run first, because they set the lateinit cell
 * and mensesInfo that every later step reads. refreshMenses writes new rows, then swaps the
 * MediatorLiveData source to today's entity; each emission recomputes scopeData and tipsData and
 * may schedule a reminder push.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ble.SettingCellBleProxy
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.MensesComeEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.sport.archmvvm.entity.MensesScope
import com.zalvelio.sport.archmvvm.repository.MensesRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.AppUtils
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Description : 经期设置vm
 */
class MensesViewModel(application: Application) : BaseViewModel(application) {

    private val repository = MensesRepository()
    /**
     * Merges today's entity source from observeMensesStatus; pushMensesRemind also uses it as the
     * host for the one-shot push request.
     */
    private val scopeData = MediatorLiveData<MensesScope>() // 生理期
    /**
     * Holds a string resource id, not text, so the UI resolves it itself.
     */
    private val tipsData = MutableLiveData<Int>() // 提示信息
    /**
     * The source currently added to scopeData, kept so the next refresh can remove it before
     * adding a new one.
     */
    private var entityData: LiveData<MensesComeEntity>? = null

    lateinit var cell: Device.SettingCell
    lateinit var mensesInfo: MensesInfo
    /**
     * Set after the first local query; pushMensesRemind does nothing until then.
     */
    private var statusLoaded = false // 状态是否加载过

    /**
     * Reads straight from the DAO, so it is not affected by the phase logic below.
     */
    fun getMensesEntities(): LiveData<List<MensesComeEntity>> {
        return DBDaoFactory.mensesComeEntityDao.observeMensesComes()
    }

    fun getScopeData(): LiveData<MensesScope> {
        return scopeData.asLiveData()
    }

    fun getTipsData(): LiveData<Int> {
        return tipsData.asLiveData()
    }

    /**
     * Both lateinit fields are set here before refreshMenses runs, which is the order
     * checkAddNewCalData and observeMensesStatus depend on.
     */
    fun applySettingCell(cell: Device.SettingCell) {
        this.cell = cell

        val value = this.cell.value.value

        mensesInfo = Gson().fromJson(value, MensesInfo::class.java)
        refreshMenses()
    }

    /**
     * 查询本地生理期设置
     */
    fun queryLocalMenses() { //EventBus
        EZLog.d("getTodayMensesStatus  pushMensesRemind  queryLocalMenses .........")
        val value = SPUtils.getPhoneMenses(UserCacheManager.getInstance().userId)
        // Gson returns null for null or empty input, hence the nullable type and the check below.
        val tempMensesInfo: MensesInfo? = Gson().fromJson(value, MensesInfo::class.java)
        if (tempMensesInfo == null || TextUtils.isEmpty(tempMensesInfo.menstrual_time)) {
            // A code of -1 means there are no settings; the text prompts for the last period date
            // instead of a phase.
            scopeData.value = MensesScope(-1, LibApplication.getResString(R.string.text_last_menses_date))
        } else { // 显示本地设置
            // Wraps the stored JSON in a cell of the same shape a device sends, so the same
            // applySettingCell path handles both sources.
            val cell = Device.SettingCell.newBuilder().setType(Device.SettingCellType.SCT_MensesRemind)
                .setValue(Device.SettingCellValue.newBuilder().setValue(value)).build()
            applySettingCell(cell)
        }
        statusLoaded = true
        // Any event on this channel re-runs this method; LiveData ignores a repeated
        // observeForever with the same observer instance, so repeated calls do not stack
        // observers.
        LiveDataEventBus.getInstanceLazy().getChannel("RefreshMensesEventChannel", Boolean::class.java)
            .observeForever(refreshObserver)
    }

    /**
     * 刷新经期表  经期时间 变更时，需要重新生成
     */
    fun refreshMenses() {
        EZLog.d("getTodayMensesStatus  pushMensesRemind  refreshMenses .........")
        // Rows must exist before today's entity is looked up, so generation comes first.
        checkAddNewCalData()
        observeMensesStatus()
    }

    /**
     * 更新用户经期设置
     */
    fun saveMensesEntity(data: MensesComeEntity) {
        // Persists the edited row, then rebuilds the cycles and today's status.
        DBDaoFactory.mensesComeEntityDao.saveMensesCome(data)
        DBDaoFactory.mensesComeEntityDao.saveMensesCome(data)
        refreshMenses()
    }

    /**
     * Saves only; callers must call refreshMenses themselves if the status should change.
     */
    fun insertMensesEntity(data: MensesComeEntity) {
        DBDaoFactory.mensesComeEntityDao.saveMensesCome(data)
    }

    override fun onCleared() {
        // Removes the forever observer; otherwise the bus would keep this ViewModel alive and keep
        // calling queryLocalMenses.
        LiveDataEventBus.getInstanceLazy().getChannel("RefreshMensesEventChannel", Boolean::class.java)
            .removeObserver(refreshObserver)
        super.onCleared()
    }

    private val refreshObserver = Observer<Boolean> { queryLocalMenses() }

    /**
     * 检查添加新生理期数据
     */
    private fun checkAddNewCalData() {
        val lastData = DBDaoFactory.mensesComeEntityDao.getLatestMensesCome()
        val menstrualInterval = mensesInfo.menstrual_interval
        val menstrualDays = mensesInfo.menstrual_days
        val formater = DateUtils.getFormater("yyyyMMdd")
        val calendar = Calendar.getInstance()
        EZLog.d("checkAddNewCalData lastData :$lastData")
        // With no rows, a series starts two intervals before the last period. For example, with
        // interval 28, days 5 and last start L, the rows are index 0 at L-56..L-52, index 1 at
        // L-28..L-24, index 2 at L..L+4, and so on.
        if (lastData == null) { // 第一次生产新生理期数据
            val lastPeriodDate = formater.parse(mensesInfo.menstrual_time)
            // Calendar is lenient, so adding 180 days to the day of month rolls over into later
            // months.
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 180 //未来半年时间：当前时间+180天
            val maxTime = calendar.timeInMillis
            calendar.time = lastPeriodDate //回到上次生理期时间
            // A malformed menstrual_time makes parse throw before this point.
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - (2 * menstrualInterval) // 往前两个周期
            var indexValue = 0
            // The do-while saves at least one row, even when the first start already lies past the
            // window.
            do {
                val dateOfStart = calendar.time
                val startDate = formater.format(calendar.time)
                // The end day is start + days - 1, so 5 days gives start..start+4.
                calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + menstrualDays - 1
                val endDate = formater.format(calendar.time)
                val mensesComeEntity = MensesComeEntity(
                    null,
                    0,
                    indexValue,
                    startDate,
                    endDate,
                    0,
                    0,
                    0
                )
                EZLog.d("gen entity :$mensesComeEntity")
                DBDaoFactory.mensesComeEntityDao.saveMensesCome(mensesComeEntity)
                // Rewinds to the start before adding the interval, so the next cycle counts from
                // the start and not from the end date.
                calendar.time = dateOfStart
                calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + menstrualInterval
                indexValue++
            } while (calendar.timeInMillis < maxTime)
        } else { // 非第一次生产新生理期数据
            // Otherwise the series continues from the newest stored row, with the index following
            // it.
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 180 //未来半年时间：当前时间+180天
            val maxTime = calendar.timeInMillis
            val lastPeriodStartDate = formater.parse(lastData.startDate)
            val lastStartTime = lastPeriodStartDate.time
            if (lastStartTime < maxTime) {
                calendar.timeInMillis = lastStartTime
                calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + menstrualInterval
                var indexValue = lastData.indexValue + 1
                while (calendar.timeInMillis < maxTime) {
                    val dateOfStart = calendar.time
                    val startDate = formater.format(calendar.time)
                    calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + menstrualDays - 1
                    val endDate = formater.format(calendar.time)
                    val mensesComeEntity = MensesComeEntity(
                        null,
                        0,
                        indexValue,
                        startDate,
                        endDate,
                        0,
                        0,
                        0
                    )
                    calendar.time = dateOfStart
                    calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + menstrualInterval
                    indexValue++
                    EZLog.d("gen entity startDate :$startDate  endDate :$endDate indexValue :$indexValue  entity :$mensesComeEntity")
                    // A row is stored only if the next cycle's start still falls inside the
                    // window, so the last cycle that starts inside the window is logged but not
                    // saved.
                    if (calendar.timeInMillis < maxTime) {
                        DBDaoFactory.mensesComeEntityDao.saveMensesCome(mensesComeEntity)
                        EZLog.d("gen entity :$mensesComeEntity")
                    }
                }
            }
        }
    }

    /**
     * 获取当天的生理期状态
     */
    private fun observeMensesStatus() {
        // Removes the old source so that two days' entities never both drive scopeData.
        entityData?.let {
            scopeData.removeSource(it)
        }
        val yyyyMMdd = DateUtils.getCurrTime("yyyyMMdd")
        entityData = repository.getMensesEntity(yyyyMMdd)
        entityData?.let { it ->
            scopeData.addSource(it) {
                updateMensesStatus(yyyyMMdd, it)
            }
        }
        // Passes the current cell to SettingCellBleProxy.updateCell; if no setting was applied,
        // reading the lateinit cell throws.
        SettingCellBleProxy.updateCell(getApplication(), listOf(cell))
    }

    private fun updateMensesStatus(today: String, entity: MensesComeEntity?) { // 刷新最新生理期状态
        if (entity != null) {
            val menstrualInterval = mensesInfo.menstrual_interval //生理周期
            val menstrualDays = mensesInfo.menstrual_days //持续天数
            val formater = DateUtils.getFormater("yyyyMMdd")
            val todayDate = formater.parse(today)
            val todayTime = todayDate.time
            val startDate = formater.parse(entity.startDate)
            val startTime = startDate.time
            val endDate = formater.parse(entity.endDate)
            val endTime = endDate.time
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = endTime
            // Round-trips through the calendar, so this equals endTime.
            val menEndDate = calendar.timeInMillis
            EZLog.d("menses EndDate :" + formater.format(Date(menEndDate)))
            // 安全期天数，有余数时进一位
            var pre: Int
            // This is the ceiling of (interval - days - 10) / 3. For interval 28 and days 5 the
            // difference is 13, 13 % 3 is 1, and the result is 12 / 3 + 1 = 5. Kotlin's % keeps
            // the sign, so a negative difference goes to else and truncates toward zero.
            pre = when ((menstrualInterval - menstrualDays - 10) % 3) {
                1 -> (menstrualInterval - menstrualDays - 10 - 1) / 3 + 1
                2 -> (menstrualInterval - menstrualDays - 10 - 2) / 3 + 1
                else -> (menstrualInterval - menstrualDays - 10) / 3
            }
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + pre
            val clearEndDate = calendar.timeInMillis
            EZLog.d("menses clearEndDate :" + formater.format(Date(clearEndDate)))
            // The risk window is 10 days after the safe window. With the example above, days
            // end+1..end+5 are safe, end+6..end+15 are risk, and later days are safe again.
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 10
            val dangerEndDate = calendar.timeInMillis
            EZLog.d("menses dangerEndDate :" + formater.format(Date(dangerEndDate)))
            // The test is against the end date only, so any day up to the end counts as the
            // period. The entity that repository.getMensesEntity returns for today decides the
            // outcome.
            if (todayTime <= menEndDate) { // 生理期
                EZLog.d("生理期")
                scopeData.value = MensesScope(
                    0,
                    LibApplication.getResString(R.string.physiological_period)
                )
                tipsData.value = R.string.tips_in_menses
            } else if (todayTime <= clearEndDate) { //安全期
                EZLog.d("安全期")
                scopeData.value = MensesScope(
                    1,
                    LibApplication.getResString(R.string.safety_period)
                )
            } else if (todayTime > dangerEndDate) { //安全期
                EZLog.d("安全期")
                scopeData.value = MensesScope(
                    1,
                    LibApplication.getResString(R.string.safety_period)
                )
            } else { //危险期
                EZLog.d("危险期")
                scopeData.value = MensesScope(
                    2,
                    LibApplication.getResString(R.string.com_gen_text192)
                )
            }
            calendar.timeInMillis = startTime
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + menstrualInterval
            val nextPeriodStart = calendar.timeInMillis
            calendar.timeInMillis = startTime
            // The "will come" tip covers the 3 days before the next start. With start S and
            // interval 28 that is S+25 up to 1 ms before S+28.
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + menstrualInterval - 3
            val willNextPeriodStart = calendar.timeInMillis
            calendar.timeInMillis = endTime
            // The "after" tip lasts 7 days past the end date. It is checked before the "will" tip,
            // so it wins if the two overlap.
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 7
            val todayOverAMonthStart = calendar.timeInMillis
            val tipsId: Int
            if (todayTime <= menEndDate) {
                tipsId = R.string.tips_in_menses
            } else if (todayTime <= todayOverAMonthStart) {
                tipsId = R.string.tips_after_menses
            } else if (willNextPeriodStart <= todayTime && todayTime <= nextPeriodStart - 1) {
                tipsId = R.string.tips_will_menses
            } else {
                tipsId = R.string.tips_other_menses
            }
            tipsData.value = tipsId
            // Runs on every entity emission, so the guards in pushMensesRemind prevent repeated
            // pushes.
            pushMensesRemind(today, formater)
        }
    }

    /**
     * 生理期推送生理期提醒
     */
    private fun pushMensesRemind(today: String, formater: SimpleDateFormat) {
        val calendar = Calendar.getInstance()
        if (statusLoaded) {
            val info = mensesInfo.menstrual_remind_info
            val remindDays = mensesInfo.menstrual_remind
            val remindTime = mensesInfo.menstrual_remind_time
            // A push is built only when a stored cycle starts exactly today.
            val mensesComeEntity = DBDaoFactory.mensesComeEntityDao.getMensesComeByStartDate(today)
            val userId = UserCacheManager.getInstance().userId
            EZLog.d("getTodayMensesStatus  pushMensesRemind  mensesComeEntity :$mensesComeEntity")
            if (mensesComeEntity != null) {
                val startTime = formater.parse(mensesComeEntity.startDate).time
                // Goes back remindDays whole days in milliseconds. The date is then joined with
                // remind time "HHmm" converted to "HH:mm", giving "yyyy-MM-dd HH:mm:00".
                val pushTime = startTime - remindDays * 24L * 3600L * 1000L
                calendar.timeInMillis = pushTime
                var pushDay = DateUtils.getFormater("yyyy-MM-dd").format(calendar.time)
                var newTime = DateUtils.formatTime("HHmm", "HH:mm", remindTime)
                pushDay = "$pushDay $newTime:00"
                val builder = EzonMsg.PinkDailyRemindRequest.newBuilder()
                val mensesPushInfo = SPUtils.getLastPhoneMensesPushInfo(userId) //246/2022-03-04 10:10:00
                EZLog.d("getTodayMensesStatus  pushMensesRemind  pushInfo :$mensesPushInfo")
                // The stored value is split on "/" into an id part and a "yyyy-MM-dd HH:mm:ss"
                // time part.
                if (!TextUtils.isEmpty(mensesPushInfo)) {
                    if (mensesPushInfo.contains("/")) {
                        try {
                            val formaterSecond = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")
                            val splits = mensesPushInfo.split("/")
                            // A different time means this is a new schedule, so the send count
                            // restarts. That reset is saved only if the request succeeds.
                            if (pushDay != splits[1]) {
                                mensesComeEntity.sendPush = 0
                            } else { // 两个时间相等
                                if (mensesComeEntity.sendPush >= 1) {
                                    EZLog.d(
                                        "getTodayMensesStatus  pushMensesRemind " +
                                                "已发给服务器的时间相同  已推送过：" + mensesComeEntity.sendPush + "次，不再推送"
                                    )
                                    // The same time was already sent successfully, so nothing more
                                    // is sent.
                                    return
                                }
                            }
                            val pushId = NumberUtils.getLong(splits[0])
                            val oldTime = formaterSecond.parse(splits[1])?.time ?: 0L
                            if (pushId > 0) {
                                // The previous id goes on the request only while its stored time
                                // is still in the future.
                                if (System.currentTimeMillis() < oldTime) {
                                    builder.setId(pushId)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ExceptionUtils.exceptionToLog(ex)
                        }
                    }
                }
                builder.setPushTime(pushDay).setText(info).setTitle(AppUtils.getAppName(getApplication<Application>()))
                EZLog.d("getTodayMensesStatus  pushMensesRemind  mensesComeEntity :$mensesComeEntity  mensesInfo :$mensesInfo   request :$builder")
                // The result is handled once. Only Resource.SUCCESS increments sendPush and saves
                // it, which arms the same-time guard above.
                installOnceDataSource(scopeData, repository.pushMensesRemind(getApplication(), userId, builder.build())) { _, res ->
                    if (res.status == Resource.SUCCESS) {
                        mensesComeEntity.sendPush++
                        EZLog.d("getTodayMensesStatus  pushMensesRemind  更新次数 ... mensesComeEntity :$mensesComeEntity")
                        DBDaoFactory.mensesComeEntityDao.saveMensesCome(mensesComeEntity)
                    }
                }
            }
        }
    }
}
