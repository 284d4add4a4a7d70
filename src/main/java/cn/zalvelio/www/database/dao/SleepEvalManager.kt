/*
 * Wraps the sleep evaluation DAO for one user: saving rows, one-shot list queries and LiveData
 * observers. Several methods build time bounds from the current date formatted as yyyyMMdd and
 * suffixed with 000000 or 235959, so a bound covers that whole day in a yyyyMMddHHmmss shape. The
 * range queries take the user id last while the others take it first, so check argument order when
 * adding calls.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SleepEvalEntity
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

class SleepEvalManager : BaseDao() {

    fun save(sleepEvalEntity: SleepEvalEntity) {
        DatabaseLibApplication.database.sleepEvalDao().insert(sleepEvalEntity)
    }

    fun getByUser(userId: String) = DatabaseLibApplication.database.sleepEvalDao().getAllByUser(userId)

    fun getLatestList(userId: String) =
        DatabaseLibApplication.database.sleepEvalDao().getFirstByUser(userId)

    fun observeLatest(userId: String) =
        DatabaseLibApplication.database.sleepEvalDao().observeLatestWithHrv(userId)

    fun observeToday(userId: String) =
        DatabaseLibApplication.database.sleepEvalDao()
            .observeLatestWithRestHr(userId)

    fun getInRange(startDate: String, endDate: String, uid: String) =
        DatabaseLibApplication.database.sleepEvalDao()
            .getDailyAverageRestHr(startDate, endDate, uid)

    fun getInRangeAlt(startDate: String, endDate: String, uid: String) =
        DatabaseLibApplication.database.sleepEvalDao()
            .getDailyAverageSleepHrv(startDate, endDate, uid)

    fun getEarliestDate(userId: String) =
        DatabaseLibApplication.database.sleepEvalDao().getEarliestStartTime(userId)

    /**
     * Passes the end of today as the cut-off; the string is built once per call, so a LiveData
     * kept past midnight still uses the earlier day.
     */
    fun observeLatestDay(userId: String) =
        DatabaseLibApplication.database.sleepEvalDao()
            .observeLatestEndedBefore(
                userId, "${DateUtils.getFormater("yyyyMMdd").format(Date())}235959"
            )

    /**
     * Returns the DAO's latest update time for the user, not a row count.
     */
    fun count(userId: String): Long {
        return DatabaseLibApplication.database.sleepEvalDao().getLatestUpdateTime(userId)
    }

    fun getByMonth(userId: String, year: Int, month: Int): List<SleepEvalEntity> {
        return DatabaseLibApplication.database.sleepEvalDao().getByMonth(userId, year, month)
    }

    fun getBetween(userId: String, startTime: String, endTime: String): List<SleepEvalEntity> {
        return DatabaseLibApplication.database.sleepEvalDao().getByStartTimeRange(userId, startTime, endTime)
    }

    fun getByDateRange(
        startDate: String,
        endDate: String,
        uid: String
    ): MutableList<SleepEvalEntity> {
        // toMutableList makes a new list, so callers may edit the result without touching the list
        // the DAO returned.
        return DatabaseLibApplication.database.sleepEvalDao().getByEndDateRange(startDate, endDate, uid).toMutableList()
    }

    fun getByDateRangeSorted(
        startDate: String,
        endDate: String,
        uid: String
    ): MutableList<SleepEvalEntity> {
        return DatabaseLibApplication.database.sleepEvalDao().getHrvByEndDateRange(startDate, endDate, uid).toMutableList()
    }

    /**
     * Both bounds come from one formatted date, so start and end always fall on the same day.
     */
    fun observeTodayInRange(userId: String): LiveData<SleepEvalEntity> {
        val today = DateUtils.getFormater("yyyyMMdd").format(Date())
        return DatabaseLibApplication.database.sleepEvalDao()
            .observeLatestInEndRange(
                userId, "${today}000000",
                "${today}235959"
            )
    }

    /** Today's evaluations, the rows observeTodayInRange watches, newest start first. */
    fun queryTodayList(userId: String): List<SleepEvalEntity> {
        val today = DateUtils.getFormater("yyyyMMdd").format(Date())
        return DatabaseLibApplication.database.sleepEvalDao().getInEndRange(userId, "${today}000000", "${today}235959")
    }

    fun getByYear(userId: String, year: Int): List<SleepEvalEntity> {
        return DatabaseLibApplication.database.sleepEvalDao().getByYear(userId, year)
    }

}
