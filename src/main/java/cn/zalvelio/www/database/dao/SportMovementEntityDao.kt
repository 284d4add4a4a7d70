package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import callback.DataCallback
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.query.AvgDataEntity
import cn.zalvelio.www.database.entity.query.SportStatisticsData
import cn.zalvelio.www.database.entity.query.SumDataQueryEntity
import executor.TaskExecutor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Reads and writes the user's movement records (SportMovementEntity) for the screens, uploads and
 * syncs; every query runs through SportMovementDao.
 */
class SportMovementEntityDao : BaseDao() {

    private val dao get() = DatabaseLibApplication.database.sportMovementDao()

    /**
     * The insert replaces a stored row with the same id, so saving, updating and re-saving a
     * movement all go through it. The insert gives a new movement's object no id, so one without
     * an id takes the place of the row of its flow id (the watch's sync stores a record again as
     * each of its parts arrives), and a server's movement (no flow id) the row of its metaId (the
     * pull and the list's older pages both save what the server lists).
     */
    fun save(entity: SportMovementEntity) {
        entity.flowId?.takeIf { entity.id == null }?.let { dao.deleteByFlowId(it) }
        entity.metaId?.takeIf { entity.id == null && entity.flowId == null && it != 0L }?.let { entity.id = dao.findByMetaId(it)?.id }
        dao.insert(entity)
    }

    fun saveEntity(entity: SportMovementEntity) = save(entity)

    fun saveSportMovement(entity: SportMovementEntity) = save(entity)

    fun insertOrReplace(entity: SportMovementEntity) = save(entity)

    fun insertOrUpdate(entity: SportMovementEntity) = save(entity)

    fun update(entity: SportMovementEntity) = save(entity)

    /**
     * A null flowId throws before anything is deleted.
     */
    fun deleteByFlowId(flowId: String?) = dao.deleteByFlowId(flowId!!)

    fun deleteByTriathlonFlowId(triathlonFlowId: String) = dao.deleteByTriathlonFlow(triathlonFlowId)

    fun deleteByCompoundFlowId(compoundFlowId: String) = dao.deleteByCompoundFlow(compoundFlowId)

    /**
     * The row stays, marked as deleted on this phone, until the server confirms the delete.
     */
    fun deleteById(metaId: Long) = dao.markLocalDeleted(metaId)

    fun queryByMetaId(metaId: Long): SportMovementEntity? = dao.findByMetaId(metaId)

    fun querySportMovementByMetaId(metaId: Long): SportMovementEntity? = dao.findByMetaId(metaId)

    fun findByIds(ids: List<Long>): List<SportMovementEntity> = dao.listByServerIds(ids)

    fun getLatestMovement(userId: String): SportMovementEntity? = dao.findLatestByUser(userId)

    fun getLastMovementLiveData(userId: String): LiveData<SportMovementEntity?> =
        dao.observeLatestServerMovement(userId)

    /** The newest server update time, the point the next pull starts from. */
    fun getLastUpdateTime(userId: String): Long = dao.getLatestUpdateTime(userId)

    /** The oldest server update time, the point older pages are loaded back from. */
    fun getLastPullTime(userId: String): Long = dao.getFirstUpdateTime(userId)

    fun getCompoundMovementUpdateTime(userId: String): Long = dao.getLatestSyncTimeOfType(userId)

    /**
     * Seconds of valid movement started today, by the phone's calendar.
     */
    fun getTodaySportDuration(userId: String): Int {
        val today = Calendar.getInstance()
        return dao.sumDurationForDay(
            userId, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)
        )
    }

    fun queryByStartTime(userId: String, deviceTypeId: String, uuid: String, startTime: String): SportMovementEntity? =
        dao.findByDeviceAndStartTime(userId, deviceTypeId, uuid, startTime)

    fun querySportMovement(userId: String, deviceTypeId: String, uuid: String, startTime: String): SportMovementEntity? =
        dao.findByDeviceAndStartTime(userId, deviceTypeId, uuid, startTime)

    fun queryFullFlagMovements(userId: String, deviceTypeId: String, uuid: String): List<SportMovementEntity> =
        dao.listByDeviceWithoutMeta(userId, deviceTypeId, uuid)

    fun queryByUserAndFlowId(userId: String, flowId: String): List<SportMovementEntity> =
        dao.listByFlowIdOrderedByStart(userId, flowId)

    fun queryDeletedMovements(userId: String): List<SportMovementEntity> = dao.listUploadedLocallyDeleted(userId)

    /**
     * Complete records (dataFlag 62) not uploaded yet, leaving out triathlons and the noUpload type.
     */
    fun queryUnSyncMovements(userId: String, noUpload: Int): List<SportMovementEntity> =
        dao.listUnuploadedNonTriathlon(userId, DATA_FULL_FLAG, noUpload)

    /** Triathlon totals (the compound type, SPORT_FIELD_02, whose parts are sportType -1) not uploaded yet. */
    fun queryUnSyncTriathlons(userId: String): List<SportMovementEntity> = dao.listUnuploadedByType(userId, getSportField02())

    fun querySubMovements(userId: String, triathlonFlowId: String, subSportTypes: List<String>): List<SportMovementEntity> =
        dao.listByTriathlonFlow(userId, triathlonFlowId, subSportTypes)

    /**
     * Loads the flow's complete, not yet uploaded records off the caller's thread and hands them to
     * the listener there.
     */
    fun queryUploadList(userId: String, flowId: String, listener: DataCallback<List<SportMovementEntity>>?) {
        TaskExecutor.instance().execute {
            deliver(dao.listUnuploadedByFlow(userId, flowId, DATA_FULL_FLAG), listener)
        }
    }

    /**
     * Hands the earliest start time (null without records) to the listener, off the caller's thread.
     */
    fun queryMinStartTime(userId: String, listener: DataCallback<String?>?) {
        TaskExecutor.instance().execute {
            deliver(dao.getEarliestStartTime(userId), listener)
        }
    }

    /**
     * Hands [indoor, outdoor] local totals not uploaded yet (run seconds, walk metres) to the
     * listener, off the caller's thread.
     */
    fun queryDistanceList(userId: String, listener: DataCallback<List<Float>>?) {
        TaskExecutor.instance().execute {
            deliver(listOf(dao.sumRunDurationSince(userId, 0).toFloat(), dao.sumWalkMetresSince(userId, 0).toFloat()), listener)
        }
    }

    /**
     * One page of the movement list, newest first, older than lastDataTime, with each movement's
     * comment read state. sportType -1 lists all of the user's sport types; deviceType 1 keeps the
     * phone's movements (no device), 2 the watches', any other value both.
     */
    fun queryAllDataByUserIdUnRead(userId: String, lastDataTime: Long, pageSize: Int, sportType: Int, deviceType: Int): MutableList<SportMovementIsReadEntity> {
        val sportTypes = listSportTypes(userId, sportType)
        return when (deviceType) {
            1 -> dao.listPagedWithReadByUser(userId, lastDataTime, pageSize, sportTypes, 0, 0)
            2 -> dao.listPagedWithDevice(userId, lastDataTime, pageSize, sportTypes, 0, 0)
            else -> dao.listPagedByTypes(userId, lastDataTime, pageSize, sportTypes, 0, 0)
        }.toMutableList()
    }

    /** Each month's distance total of the listed movements, with the same filters as the list. */
    fun querySportStatisticsData(userId: String, sportType: Int, deviceType: Int): MutableList<SportStatisticsData> {
        val sportTypes = listSportTypes(userId, sportType)
        return when (deviceType) {
            1 -> dao.listMetresStatsNoDevice(userId, sportTypes)
            2 -> dao.listMetresStatsWithDevice(userId, sportTypes)
            else -> dao.listStatsByMonth(userId, sportTypes)
        }.toMutableList()
    }

    private fun listSportTypes(userId: String, sportType: Int): List<Int> =
        if (sportType == getSportField01()) dao.listDistinctSportTypes(userId) else listOf(sportType)

    /** The user's newest movement started today, this week, this month or this year. */
    fun getTodayMovementLiveData(userId: String) = dao.observeLatestSince(userId, periodStart(Calendar.DAY_OF_MONTH))

    fun getWeekMovementLiveData(userId: String) = dao.observeLatestSince(userId, periodStart(Calendar.WEEK_OF_YEAR))

    fun getMonthMovementLiveData(userId: String) = dao.observeLatestSince(userId, periodStart(Calendar.MONTH))

    fun getYearMovementLiveData(userId: String) = dao.observeLatestSince(userId, periodStart(Calendar.YEAR))

    private fun periodStart(period: Int): Long {
        val start = Calendar.getInstance()
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        when (period) {
            Calendar.WEEK_OF_YEAR -> start.set(Calendar.DAY_OF_WEEK, start.firstDayOfWeek)
            Calendar.MONTH -> start.set(Calendar.DAY_OF_MONTH, 1)
            Calendar.YEAR -> start.set(Calendar.DAY_OF_YEAR, 1)
        }
        return start.timeInMillis
    }

    /** The sport types the user has records of. */
    fun getTrainingIdList(userId: String): List<Int> = dao.listDistinctSportTypes(userId)

    fun queryMonthMovements(uid: String, year: Int, month: Int): List<SportMovementEntity> =
        dao.listUpdatedByMonth(uid, year, month)

    fun queryAllByUserId(userId: String): List<SportMovementEntity> = dao.listByUser(userId)

    /** Movements of one device type whose watch version is one of the comma-separated versions. */
    fun queryByTypeIdAndVersions(typeId: Int, versions: String): List<SportMovementEntity> =
        dao.listByDeviceAndVersions(typeId, versions.split(","))

    fun getSportMovementsByField(userId: String, sportType: Int): List<SportMovementEntity> =
        dao.listByType(userId, sportType)

    /*
     * Totals of one sport type (totalValue1 metres, totalValue2 seconds) over valid, not deleted
     * records at least duration seconds and totalMetres metres long: from every source, from the
     * phone (deviceTypeId 0), and from watches and other devices.
     */
    fun querySumByType(userId: String, sportType: Int, duration: Int, totalMetres: Int, isValid: List<Int> = listOf(1)): SumDataQueryEntity =
        dao.sumValidDataNoDevice(userId, listOf(sportType), duration, totalMetres, isValid)

    fun queryTotalSumByType(userId: String, sportType: Int, duration: Int, totalMetres: Int, isValid: List<Int> = listOf(1)): SumDataQueryEntity =
        dao.sumValidDataNoDevice(userId, listOf(sportType), duration, totalMetres, isValid)

    fun queryHeartRateSumByType(userId: String, sportType: Int, duration: Int, totalMetres: Int, isValid: List<Int> = listOf(1)): SumDataQueryEntity =
        dao.sumValidDataWithoutDevice(userId, listOf(sportType), duration, totalMetres, isValid)

    fun queryDistanceSumByType(userId: String, sportType: Int, duration: Int, totalMetres: Int, isValid: List<Int> = listOf(1)): SumDataQueryEntity =
        dao.sumValidDataWithoutDevice(userId, listOf(sportType), duration, totalMetres, isValid)

    fun queryDurationSumByType(userId: String, sportType: Int, duration: Int, totalMetres: Int, isValid: List<Int> = listOf(1)): SumDataQueryEntity =
        dao.sumValidDataWithDevice(userId, listOf(sportType), duration, totalMetres, isValid)

    fun queryTimeSumByType(userId: String, sportType: Int, duration: Int, totalMetres: Int, isValid: List<Int> = listOf(1)): SumDataQueryEntity =
        dao.sumValidDataWithDevice(userId, listOf(sportType), duration, totalMetres, isValid)

    /*
     * The sport summary of one sport type (-1 all types) over valid records: the chart's values
     * and the totals under it. The types counted in minutes (fit and indoor sport) chart seconds,
     * the others metres. Dates are yyyyMMdd; each query runs off the caller's thread and hands
     * its values to the listener there.
     */

    /** One value a day from beginDate to endDate, 0 for a day without records. */
    fun queryRangeCounts(userId: String, beginDate: String, endDate: String, sportType: Int, listener: DataCallback<List<Int>>?) {
        TaskExecutor.instance().execute {
            val types = listSportTypes(userId, sportType)
            val rows = if (isTimedType(sportType)) dao.sumDurationByDateRange(userId, types, beginDate, endDate)
            else dao.listRangeMetresByDate(userId, types, beginDate, endDate, arrayOf(1))
            val byDay = rows.associate { it.dateStr to (it.totalM ?: 0) }
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            val day = Calendar.getInstance().apply { time = format.parse(beginDate)!! }
            val values = ArrayList<Int>()
            while (format.format(day.time) <= endDate) {
                values.add(byDay[format.format(day.time)] ?: 0)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            deliver(values, listener)
        }
    }

    /** Twelve values, one a month of the year. */
    fun queryYearCounts(userId: String, year: String, sportType: Int, listener: DataCallback<List<Int>>?) {
        TaskExecutor.instance().execute {
            val types = listSportTypes(userId, sportType)
            val rows = if (isTimedType(sportType)) dao.listYearDurationByMonth(userId, types, year)
            else dao.listYearMetresByMonth(userId, types, year, arrayOf(1))
            val byMonth = rows.associate { it.month?.toInt() to (it.totalM ?: 0) }
            deliver((1..12).map { byMonth[it] ?: 0 }, listener)
        }
    }

    /** One value a year, keyed by the year, from the first year with records to this one. */
    fun queryTypeCounts(userId: String, sportType: Int, listener: DataCallback<Map<String, Int>>?) {
        TaskExecutor.instance().execute {
            val types = listSportTypes(userId, sportType)
            val rows = if (isTimedType(sportType)) dao.listYearDurationByTypes(userId, types)
            else dao.listYearMetresByTypes(userId, types, arrayOf(1))
            val byYear = rows.filter { it.year != null }.associate { it.year!!.toInt() to (it.totalM ?: 0) }
            val thisYear = Calendar.getInstance().get(Calendar.YEAR)
            val years = (byYear.keys.minOrNull() ?: thisYear).coerceAtMost(thisYear)..thisYear
            deliver(years.associate { it.toString() to (byYear[it] ?: 0) }, listener)
        }
    }

    /**
     * The totals from beginDate to endDate: 0 seconds, 1 metres (the timed types' average heart
     * rate), 2 kcal, 3 average heart rate, 4 the runs' pace in seconds a kilometre or the rides'
     * speed in tenths of km/h, 5 average cadence; averages weighted by distance or duration.
     */
    fun queryRangeStats(userId: String, sportType: Int, beginDate: String, endDate: String): List<Long> {
        val types = listSportTypes(userId, sportType)
        val end = endDate + "235959"
        val valid = arrayOf(1)
        val sums = dao.sumTimeMetresKcals(userId, types, beginDate, end, valid)
        val hrByTime = dao.sumHeartRateDurationTotalsByType(userId, types, beginDate, end, valid).ratio(1)
        val hrByMetres = dao.sumHeartRateTotalsByType(userId, types, beginDate, end, valid).ratio(1)
        val speedOrPace = if (sportType == getSportField07() || sportType == getSportField15()) {
            // metres per second in tenths of km/h: 36 times metres over seconds
            if ((sums.durations ?: 0) > 0) (sums.meters ?: 0) * 36L / sums.durations!! else 0L
        } else {
            dao.sumValidPaceData(userId, types, beginDate, end).ratio(1000)
        }
        return listOf(
            (sums.durations ?: 0).toLong(),
            if (isTimedType(sportType)) hrByTime else (sums.meters ?: 0).toLong(),
            (sums.kcals ?: 0).toLong(),
            hrByMetres,
            speedOrPace,
            dao.sumStepTotalsByType(userId, types, beginDate, end).ratio(1)
        )
    }

    /** totalValue * scale / totalM, 0 without data. */
    private fun AvgDataEntity.ratio(scale: Long): Long {
        val total = totalM ?: 0
        return if (total <= 0) 0 else (totalValue ?: 0) * scale / total
    }

    private fun isTimedType(sportType: Int) = sportType == getSportField24() || sportType == getSportField04()

    /**
     * True when one of the movements with these server ids belongs to the user.
     */
    fun hasNewComment(movementIds: List<Long>, userId: String): Boolean =
        dao.findByServerIdsForUser(movementIds, userId) != null

    companion object {
        /** dataFlag of a record whose every part has arrived from the watch. */
        private const val DATA_FULL_FLAG = 62

        /*
         * The sport type codes stored in sportType, read by SportConstants.SPORT_FIELD_01..52 (01 is
         * "all sports" and never stored). They agree with the literal codes the upload builder, the
         * list icons and the syncers use (0 outdoor run, 1 indoor run, 2 ride, 29 rope jump, ...).
         */
        @JvmStatic fun getSportField01(): Int = -1
        @JvmStatic fun getSportField02(): Int = 30
        @JvmStatic fun getSportField03(): Int = 0
        @JvmStatic fun getSportField04(): Int = 10
        @JvmStatic fun getSportField05(): Int = 7
        @JvmStatic fun getSportField06(): Int = 1
        @JvmStatic fun getSportField07(): Int = 2
        @JvmStatic fun getSportField08(): Int = 3
        @JvmStatic fun getSportField09(): Int = 15
        @JvmStatic fun getSportField10(): Int = 6
        @JvmStatic fun getSportField11(): Int = 5
        @JvmStatic fun getSportField12(): Int = 4
        @JvmStatic fun getSportField13(): Int = 17
        @JvmStatic fun getSportField14(): Int = 12
        @JvmStatic fun getSportField15(): Int = 13
        @JvmStatic fun getSportField16(): Int = 8
        @JvmStatic fun getSportField17(): Int = 19
        @JvmStatic fun getSportField18(): Int = 16
        @JvmStatic fun getSportField19(): Int = 18
        @JvmStatic fun getSportField20(): Int = 11
        @JvmStatic fun getSportField21(): Int = 20
        @JvmStatic fun getSportField22(): Int = 21
        @JvmStatic fun getSportField23(): Int = 22
        @JvmStatic fun getSportField24(): Int = 23
        @JvmStatic fun getSportField25(): Int = 24
        @JvmStatic fun getSportField26(): Int = 29
        @JvmStatic fun getSportField27(): Int = 26
        @JvmStatic fun getSportField28(): Int = 28
        @JvmStatic fun getSportField29(): Int = 27
        @JvmStatic fun getSportField30(): Int = 14
        @JvmStatic fun getSportField31(): Int = 31
        @JvmStatic fun getSportField32(): Int = 32
        @JvmStatic fun getSportField33(): Int = 33
        @JvmStatic fun getSportField34(): Int = 34
        @JvmStatic fun getSportField35(): Int = 43
        @JvmStatic fun getSportField36(): Int = 36
        @JvmStatic fun getSportField37(): Int = 35
        @JvmStatic fun getSportField38(): Int = 37
        @JvmStatic fun getSportField39(): Int = 38
        @JvmStatic fun getSportField40(): Int = 39
        @JvmStatic fun getSportField41(): Int = 40
        @JvmStatic fun getSportField42(): Int = 41
        @JvmStatic fun getSportField43(): Int = 42
        @JvmStatic fun getSportField44(): Int = 25
        @JvmStatic fun getSportField45(): Int = 44
        @JvmStatic fun getSportField46(): Int = 45
        @JvmStatic fun getSportField47(): Int = 46
        @JvmStatic fun getSportField48(): Int = 47
        @JvmStatic fun getSportField49(): Int = 48
        @JvmStatic fun getSportField50(): Int = 49
        @JvmStatic fun getSportField51(): Int = 50
        @JvmStatic fun getSportField52(): Int = 51
    }
}
