/*
 * Room data-access interface over the SportMovementEntity table that inserts, looks up, deletes
 * and aggregates movement rows, almost always scoped to one userId. Most read queries skip rows
 * unless both deletion flags, isDeleted and isLocalDeleted, are 0; markLocalDeleted sets the
 * second flag, and listUploadedLocallyDeleted reads those rows back. Rows with upateTime = 0 and
 * metaId = 0 are what the listUnuploaded queries and the two "Since" sums select. Aggregate
 * queries return projection classes, and Room maps each result column to a field by its alias
 * (totalM, totalValue, typeValue, number and so on), so an alias and its field name must change
 * together. The LiveData methods re-run and emit again when Room sees the table change.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.query.AllDataEntity
import cn.zalvelio.www.database.entity.query.AvgDataEntity
import cn.zalvelio.www.database.entity.query.RangeDataEntity
import cn.zalvelio.www.database.entity.query.SportStatisticsData
import cn.zalvelio.www.database.entity.query.SumDataQueryEntity
import cn.zalvelio.www.database.entity.query.TimeAndMeterKcalEntity
import cn.zalvelio.www.database.entity.query.YearDataEntity

/**
 * Room generates the implementation. Methods that return a plain value run synchronously on the
 * calling thread, and Room rejects them on the main thread unless the database was built to allow
 * main-thread queries.
 */
@Dao
interface SportMovementDao {

    /**
     * REPLACE removes any existing row that conflicts on the primary key or a unique index, then
     * inserts this one, so saving an entity with an existing key overwrites every column rather
     * than merging.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sportMovement: SportMovementEntity)

    /**
     * Returns null when no row matches. With no ORDER BY, if several rows share a metaId, which
     * one comes back is up to SQLite.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE metaId = :metaId limit 1")
    fun findByMetaId(metaId: Long): SportMovementEntity?

    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND serverIdd in(:ids)")
    fun findByServerIdsForUser(ids: List<Long>, userId: String): SportMovementEntity?

    @Query("SELECT * FROM SportMovementEntity WHERE serverIdd in (:movementIds) order by startTime desc")
    fun listByServerIds(movementIds: List<Long>): List<SportMovementEntity>

    /**
     * Excludes sportType -1, the value listByTriathlonFlow requires. endTime is ordered as text,
     * so "latest" is chronological only if every endTime string has the same fixed-width layout.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND sportType != -1 order by endTime DESC limit 1")
    fun findLatestByUser(userId: String): SportMovementEntity

    /**
     * Only rows with a nonzero serverIdd qualify. Ordering uses the numeric startTimestamp, not
     * the startTime string. Emits null when nothing matches.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND serverIdd != 0 ORDER BY startTimestamp DESC limit 1")
    fun observeLatestServerMovement(userId: String): LiveData<SportMovementEntity?>

    /**
     * An empty sportTypes list expands to IN (), which SQLite treats as false, so the LiveData
     * emits null.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND sportType in (:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 ORDER BY startTimestamp DESC limit 1")
    fun observeLatestMovement(userId: String, sportTypes: List<Int>): LiveData<SportMovementEntity?>

    /**
     * The newest movement not deleted on this phone that started at or after startTimestamp (ms).
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND isLocalDeleted=0 AND startTimestamp >= :startTimestamp ORDER BY startTimestamp DESC limit 1")
    fun observeLatestSince(userId: String, startTimestamp: Long): LiveData<SportMovementEntity?>

    /**
     * The comparison is strict, so a row that starts exactly at startTimestamp is left out. Only
     * sportType 0 rows that still have upateTime = 0 and metaId = 0 are summed, so rows drop out
     * of the total once either value is set.
     */
    @Query("SELECT SUM(totalMetres) totalM FROM SportMovementEntity WHERE userId =:userId AND sportType=0 AND startTimestamp>:startTimestamp AND isDeleted=0 AND upateTime=0 AND metaId=0 AND isLocalDeleted=0")
    fun sumWalkMetresSince(userId: String, startTimestamp: Long): Int

    /**
     * Same filters as sumWalkMetresSince, but sums duration for sportType 1.
     */
    @Query("SELECT SUM(duration) time FROM SportMovementEntity WHERE userId =:userId AND sportType=1 AND startTimestamp>:startTimestamp AND isDeleted=0 AND upateTime=0 AND metaId=0 AND isLocalDeleted=0")
    fun sumRunDurationSince(userId: String, startTimestamp: Long): Long

    /**
     * Applies no deletion filters, so deleted rows are returned too. Rows are ordered by the
     * startTime text, ascending.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND sportType = :sportType order by startTime")
    fun listByType(userId: String, sportType: Int): List<SportMovementEntity>

    /**
     * Returns every row for the user, whatever its deletion flags or upload state.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId")
    fun listByUser(userId: String): List<SportMovementEntity>

    /**
     * No userId filter, so rows from all users on the device come back. watchVer must equal one of
     * the given strings exactly.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE deviceTypeId =:deviceTypeId AND watchVer in (:watchVers)")
    fun listByDeviceAndVersions(deviceTypeId: Int, watchVers: List<String>): List<SportMovementEntity>

    /**
     * Gives each sport type once in ascending order, excluding -1. Deleted rows still contribute
     * their types.
     */
    @Query("SELECT DISTINCT sportType FROM SportMovementEntity WHERE userId =:userId AND sportType != -1 order by sportType")
    fun listDistinctSportTypes(userId: String): List<Int>

    /**
     * subSportType is compared with the text '-1', unlike the subSportType list in
     * listByTriathlonFlow.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND subSportType = '-1'  AND flowId = :flowId order by startTime")
    fun listByFlowIdOrderedByStart(userId: String, flowId: String): List<SportMovementEntity>

    /**
     * Physically deletes matching rows for every user. This is not the isLocalDeleted flag, so
     * listUploadedLocallyDeleted can no longer find them.
     */
    @Query("DELETE FROM SportMovementEntity WHERE flowId = :flowId")
    fun deleteByFlowId(flowId: String)

    /**
     * Hard delete across all users, keyed on triathlonFlowId instead of flowId.
     */
    @Query("DELETE FROM SportMovementEntity WHERE triathlonFlowId = :triathlonFlowId")
    fun deleteByTriathlonFlow(triathlonFlowId: String)

    /**
     * Hard delete across all users, keyed on compoundFlowId.
     */
    @Query("DELETE FROM SportMovementEntity WHERE compoundFlowId = :compoundFlowId")
    fun deleteByCompoundFlow(compoundFlowId: String)

    /**
     * Selects rows of one flow still at upateTime = 0 and metaId = 0, newest first. Unlike
     * listUnuploadedNonTriathlon, it does not check isLocalDeleted, so locally deleted rows are
     * included.
     */
    @Query(
        "SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND userId =:userId AND flowId =:flowId " +
            "AND metaId=0 AND dataFlag =:dataFullFlag ORDER BY startTimestamp DESC "
    )
    /**
     * dataFullFlag must equal dataFlag exactly. A row whose dataFlag is NULL never matches.
     */
    fun listUnuploadedByFlow(userId: String, flowId: String, dataFullFlag: Int): List<SportMovementEntity>

    /**
     * Returns rows of one triathlonFlowId that have sportType -1 and a subSportType in the given
     * text list, in startTime order. An empty list returns nothing.
     */
    @Query(
        "SELECT * FROM SportMovementEntity WHERE userId =:userId AND sportType = -1 " +
            " AND triathlonFlowId = :triathlonFlowId AND  (subSportType in (:triathlonSportTypes)) order by startTime"
    )
    fun listByTriathlonFlow(
        userId: String,
        triathlonFlowId: String,
        triathlonSportTypes: List<String>
    ): List<SportMovementEntity>

    /**
     * year is bound as text. With year fixed, grouping gives one row per month that has data, and
     * months without movements are simply absent. isValid is expanded like a list: arrayOf(1)
     * keeps valid rows only, and arrayOf(0, 1) keeps both.
     */
    @Query("SELECT sum(totalMetres) totalM,month FROM SportMovementEntity where sportType in (:sportTypes) and userid =:userId and year =:year AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (:isValid) group by year,month")
    fun listYearMetresByMonth(userId: String, sportTypes: List<Int>, year: String, isValid: Array<Int>): List<YearDataEntity>

    /**
     * Groups by month only and applies no isValid filter, so all rows for that year count.
     */
    @Query("SELECT sum(duration) totalM,month FROM SportMovementEntity where sportType in (:sportTypes) and userid =:userId and year =:year AND isDeleted=0 AND isLocalDeleted=0 group by month")
    fun listYearDurationByMonth(userId: String, sportTypes: List<Int>, year: String): List<YearDataEntity>

    /**
     * totalValue is the distance-weighted heart-rate sum, and dividing it by totalM gives the
     * weighted mean. For example, 5000 m at 150 plus 3000 m at 130 gives totalM 8000 and
     * totalValue 1140000, which is 142.5. Heart rates outside the range 1 to 299 are dropped. A
     * movement counts only if it lies entirely inside the window, compared as text.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(avgHeartRate * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType in(:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 AND avgHeartRate >0  AND avgHeartRate <300 and startTime >= :startTime AND endTime <= :endTime AND isValid in (:isValid)")
    fun sumHeartRateTotalsByType(userId: String, sportTypes: List<Int>, startTime: String, endTime: String, isValid: Array<Int>): AvgDataEntity

    /**
     * Same as sumHeartRateTotalsByType but weighted by duration. For example, durations 600 at 120
     * and 1200 at 150 give totalValue 252000 over 1800, which is 140.
     */
    @Query("SELECT SUM(duration) totalM,SUM(avgHeartRate * duration) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType in(:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 AND avgHeartRate >0  AND avgHeartRate <300 and startTime >= :startTime AND endTime <= :endTime AND isValid in (:isValid)")
    fun sumHeartRateDurationTotalsByType(userId: String, sportTypes: List<Int>, startTime: String, endTime: String, isValid: Array<Int>): AvgDataEntity

    /**
     * Weights avgSteps by metres. Only rows with isValid = 1 and avgSteps between 1 and 299 are
     * used, so other values are excluded rather than clamped.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(avgSteps * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType in(:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 AND avgSteps >0  AND avgSteps <300 and startTime >= :startTime AND endTime <= :endTime AND isValid=1")
    fun sumStepTotalsByType(userId: String, sportTypes: List<Int>, startTime: String, endTime: String): AvgDataEntity

    /**
     * Only rows with a positive avgPace and isValid = 1 count. totalValue divided by totalM is
     * duration per metre: for example, 1800 over 6000 gives 0.3, which is 300 per 1000 m.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(duration) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType in(:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 AND avgPace >0 and startTime >= :startTime AND endTime <= :endTime  AND isValid=1")
    fun sumValidPaceData(userId: String, sportTypes: List<Int>, startTime: String, endTime: String): AvgDataEntity

    /**
     * Same totals as sumValidPaceData without the pace and isValid filters.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(duration) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType in(:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 AND startTime >= :startTime AND endTime <= :endTime")
    fun sumMetresAndDuration(userId: String, sportTypes: List<Int>, startTime: String, endTime: String): AvgDataEntity

    /**
     * In SQLite, substr(x, 0, 9) starts before the first character and yields only the first 8
     * characters: "ABCDEFGHIJ" becomes "ABCDEFGH". The WHERE clause filters on that alias, so
     * startTime and endTime are compared as text against the 8-character prefix, and the results
     * are grouped per prefix.
     */
    @Query("SELECT sum(duration) totalM,substr(startTime,0,9) dateStr FROM SportMovementEntity WHERE sportType in (:sportTypes) and userid =:userId AND dateStr>=:startTime AND dateStr<=:endTime AND isDeleted=0 AND isLocalDeleted=0 GROUP BY dateStr")
    fun sumDurationByDateRange(userId: String, sportTypes: List<Int>, startTime: String, endTime: String): List<RangeDataEntity>

    /**
     * Same day grouping and bounds as sumDurationByDateRange, but sums metres and also filters on
     * isValid.
     */
    @Query("SELECT sum(totalMetres) totalM,substr(startTime,0,9) dateStr FROM SportMovementEntity WHERE sportType in (:sportTypes) and userid =:userId AND dateStr>=:startTime AND dateStr<=:endTime AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (:isValid) GROUP BY dateStr")
    fun listRangeMetresByDate(userId: String, sportTypes: List<Int>, startTime: String, endTime: String, isValid: Array<Int>): List<RangeDataEntity>

    /**
     * ifnull turns the NULL sums of an empty match into 0, so the entity always receives numbers.
     * Both bounds are tested against startTime here, unlike the window queries above, which bound
     * endTime.
     */
    @Query("SELECT ifnull(sum(duration),0) durations,ifnull(sum(totalMetres),0) meters,ifnull(sum(totalKcals),0) kcals FROM SportMovementEntity WHERE userid =:userId and startTime >=:startTime AND startTime <=:endTime AND isDeleted=0 AND isLocalDeleted=0 and sportType in(:sportTypes) AND isValid in (:isValid)")
    fun sumTimeMetresKcals(userId: String, sportTypes: List<Int>, startTime: String, endTime: String, isValid: Array<Int>): TimeAndMeterKcalEntity

    /**
     * Returns one row per year that has matching rows, so years without data do not appear.
     */
    @Query("SELECT sum(totalMetres) totalM,year FROM SportMovementEntity where userid =:userId and sportType in (:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (:isValid) group by year")
    fun listYearMetresByTypes(userId: String, sportTypes: List<Int>, isValid: Array<Int>): List<AllDataEntity>

    /**
     * Duration per year, with no isValid filter.
     */
    @Query("SELECT sum(duration) totalM,year FROM SportMovementEntity where userid =:userId and sportType in (:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 group by year")
    fun listYearDurationByTypes(userId: String, sportTypes: List<Int>): List<AllDataEntity>

    /**
     * Returns the smallest positive upateTime. Rows still at 0 are ignored.
     */
    @Query("SELECT upateTime FROM SportMovementEntity WHERE userId =:userId AND upateTime > 0 ORDER BY upateTime ASC limit 1")
    fun getFirstUpdateTime(userId: String): Long

    /**
     * Returns the minimum startTime as text, which is the earliest only if all strings share one
     * fixed-width format.
     */
    @Query("SELECT startTime FROM SportMovementEntity WHERE userId =:userId  AND isLocalDeleted=0 AND isDeleted=0 order by startTime asc limit 1")
    fun getEarliestStartTime(userId: String): String

    /**
     * Returns the largest positive upateTime for the user, across all sport types.
     */
    @Query("SELECT upateTime FROM SportMovementEntity WHERE userId =:userId AND upateTime > 0 ORDER BY upateTime DESC limit 1")
    fun getLatestUpdateTime(userId: String): Long

    /**
     * Same as getLatestUpdateTime but limited to rows with sportType -2.
     */
    @Query("SELECT upateTime FROM SportMovementEntity WHERE userId =:userId AND sportType = -2 AND upateTime > 0 ORDER BY upateTime DESC limit 1")
    fun getLatestSyncTimeOfType(userId: String): Long

    /**
     * Excludes sportType -1 and the caller-chosen noUpload type, as well as locally deleted rows.
     * dataFlag must equal dataFullFlag exactly.
     */
    @Query(
        "SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND userId =:userId " +
            "AND metaId=0 AND sportType != -1 AND sportType != :noUpload AND isLocalDeleted=0 AND dataFlag =:dataFullFlag ORDER BY startTimestamp DESC "
    )
    fun listUnuploadedNonTriathlon(userId: String, dataFullFlag: Int, noUpload: Int): List<SportMovementEntity>

    /**
     * Only rows whose subSportType is the text '-1' and that have not been stamped (upateTime and
     * metaId both 0), newest first.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND userId =:userId AND sportType = :sportType AND subSportType = '-1' AND  metaId=0 AND isLocalDeleted=0 ORDER BY startTimestamp DESC ")
    fun listUnuploadedByType(userId: String, sportType: Int): List<SportMovementEntity>

    /**
     * Returns rows that have upateTime and metaId set, carry the local-deletion flag, and still
     * have isDeleted = 0. These are the rows markLocalDeleted leaves in place.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE upateTime != 0 AND userId =:userId AND metaId!=0 and isDeleted=0 AND isLocalDeleted=1  ORDER BY startTimestamp DESC ")
    fun listUploadedLocallyDeleted(userId: String): List<SportMovementEntity>

    /**
     * All seven columns must match exactly. A single differing value deletes nothing, and no error
     * is raised.
     */
    @Query("DELETE FROM SportMovementEntity WHERE (userId = :userId AND startTime =:startTime AND endTime =:endTime AND duration=:duration AND actualDuration=:actualDuration AND sportType=:sportType AND metaId = :metaId)")
    fun deleteMatchingMovement(
        userId: String,
        startTime: String,
        endTime: String,
        duration: Int,
        actualDuration: Int,
        sportType: Int,
        metaId: Long
    )

    /**
     * Duration-weighted heart-rate totals fixed to sportType 1, with no isValid filter. For
     * example, 600 at 140 and 600 at 160 give 180000 over 1200, which is 150.
     */
    @Query("SELECT SUM(duration) totalM,SUM(avgHeartRate * duration) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType=1 AND isDeleted=0 AND isLocalDeleted=0 AND avgHeartRate >0  AND avgHeartRate <300 and startTime >= :startTime AND endTime <= :endTime")
    fun sumRunHeartRateTotals(userId: String, startTime: String, endTime: String): AvgDataEntity

    /**
     * Only sets the flag and keeps the row. It matches every row with that metaId across all
     * users, so passing 0 flags every row whose metaId is 0.
     */
    @Query("UPDATE SportMovementEntity SET isLocalDeleted=1 WHERE metaId =:metaId")
    fun markLocalDeleted(metaId: Long)

    /**
     * Keeps only rows with a positive upateTime. year and month are bound as integers here, while
     * listYearMetresByMonth binds year as text.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND year =:year AND month =:month AND isDeleted=0 AND isLocalDeleted=0 AND upateTime > 0")
    fun listUpdatedByMonth(userId: String, year: Int, month: Int): List<SportMovementEntity>

    /**
     * COUNT(*) always yields exactly one row, so LIMIT 1 does not change the result.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month limit 1")
    fun countByYearMonth(userId: String, year: Int, month: Int): Int


    /**
     * Pages backwards by time: pass the startTimestamp of the last row on the previous page to get
     * the next page. The left join supplies isRead from CommentEntity, or 1 when no comment
     * exists, and every matching comment adds another copy of the movement row. Only rows with
     * deviceTypeId 0 are returned.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND s.sportType in(:sportTypes) AND s.duration>=:duration AND s.totalMetres>=:totalMetres AND s.deviceTypeId = 0 ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun listPagedWithReadByUser(userId: String, startTimestamp: Long, pageSize: Int, sportTypes: List<Int>, duration: Int, totalMetres: Int): List<SportMovementIsReadEntity>

    /**
     * Same paging as listPagedWithReadByUser, restricted to rows with deviceTypeId greater than 0.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND s.sportType in(:sportTypes) AND s.duration>=:duration AND s.totalMetres>=:totalMetres AND s.deviceTypeId > 0 ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun listPagedWithDevice(userId: String, startTimestamp: Long, pageSize: Int, sportTypes: List<Int>, duration: Int, totalMetres: Int): List<SportMovementIsReadEntity>

    /**
     * Same paging without any deviceTypeId condition.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND s.sportType in(:sportTypes)  AND s.duration>=:duration AND s.totalMetres>=:totalMetres ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun listPagedByTypes(userId: String, startTimestamp: Long, pageSize: Int, sportTypes: List<Int>, duration: Int, totalMetres: Int): List<SportMovementIsReadEntity>

    /**
     * Outdoor types need non-negative metres and duration, while indoor types need only
     * non-negative duration. A type listed in both matches if either branch holds. There is no
     * minimum distance or duration parameter here.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND ((s.sportType in (:outdoorSportTypes) AND s.totalMetres >=0 AND s.duration >=0) OR (s.sportType in (:indoorSportTypes) AND s.duration >=0)) ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun listPagedByOutdoorIndoor(userId: String, startTimestamp: Long, outdoorSportTypes: List<Int>, indoorSportTypes: List<Int>, pageSize: Int): List<SportMovementIsReadEntity>

    /**
     * typeValue is the total metres for each year and month that has valid rows.
     */
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ")
    fun listStatsByMonth(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Like listStatsByMonth, restricted to deviceTypeId 0.
     */
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId = 0 GROUP BY year,month ")
    fun listMetresStatsNoDevice(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Like listStatsByMonth, restricted to deviceTypeId greater than 0.
     */
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId > 0 GROUP BY year,month ")
    fun listMetresStatsWithDevice(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Applies the outdoor and indoor rules of listPagedByOutdoorIndoor, then sums metres per year
     * and month.
     */
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND ((sportType in (:outSportTypes) AND duration>=0 AND totalMetres>=0) OR (sportType in (:indoorSportTypes) AND duration>=0))AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ")
    fun listMetresStatsByOutdoorIndoor(userId: String, outSportTypes: List<Int>, indoorSportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Sums avgHeartRate without averaging it. Dividing by that month's count gives the mean: 140
     * plus 160 gives 300, divided by 2 is 150. Unlike the weighted sums above, no heart-rate
     * bounds are applied.
     */
    @Query("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ")
    fun listHeartRateStatsByMonth(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Like listHeartRateStatsByMonth, restricted to deviceTypeId 0.
     */
    @Query("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId = 0 GROUP BY year,month ")
    fun listHeartRateStatsNoDevice(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Like listHeartRateStatsByMonth, restricted to deviceTypeId greater than 0.
     */
    @Query("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId > 0 GROUP BY year,month ")
    fun listHeartRateStatsWithDevice(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Counts valid rows in one month whose metres and duration reach the given minimums, with no
     * deviceTypeId condition.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month")
    fun countByMonthWithMetres(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int
    ): Int

    /**
     * Same count as countByMonthWithMetres, restricted to deviceTypeId 0.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId=0")
    fun countQualifyingByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int
    ): Int

    /**
     * Same count, restricted to deviceTypeId greater than 0.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId>0")
    fun countDeviceSportsByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int
    ): Int

    /**
     * avgHeartRate must be strictly above validAvgHeartRate, so a row exactly at the threshold is
     * not counted. Restricted to deviceTypeId 0.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND avgHeartRate>:validAvgHeartRate AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId=0")
    fun countHeartRateAboveThreshold(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int,
        validAvgHeartRate: Int
    ): Int

    /**
     * Same threshold count, restricted to deviceTypeId greater than 0.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND avgHeartRate>:validAvgHeartRate AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId>0")
    fun countHeartRateAboveThresholdWithDevice(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int,
        validAvgHeartRate: Int
    ): Int

    /**
     * Despite the method name, there is no deviceTypeId condition, so rows with and without a
     * device are both counted.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND avgHeartRate>:validAvgHeartRate AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month")
    fun countHeartRateAboveThresholdNoDevice(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int,
        validAvgHeartRate: Int
    ): Int

    /**
     * There is no userId filter. watchVer is compared as text, so "10.0" sorts below "9.0" and
     * would be left out by a bound of "9.0".
     */
    @Query("SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND metaId = 0 AND deviceTypeId ==:deviceTypeId AND watchVer >=:watchVer")
    fun listUnuploadedByWatchVersion(deviceTypeId: Int, watchVer: String): List<SportMovementEntity>


    /**
     * Sums duration over every sport type for one day. With no matching rows the SUM is NULL
     * rather than 0.
     */
    @Query("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND day=:day")
    fun sumDurationForDay(userId: String, year: Int, month: Int, day: Int): Int

    /**
     * Despite the method name, there is no deviceTypeId condition. ifNull returns 0 for both
     * totals when nothing matches.
     */
    @Query("SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity WHERE isValid in(:isValid) AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND sportType in(:sportTypes) AND duration>=:duration AND totalMetres>=:totalMetres")
    fun sumValidDataNoDevice(
        userId: String,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int,
        isValid: List<Int>
    ): SumDataQueryEntity

    /**
     * Same totals as sumValidDataNoDevice, restricted to deviceTypeId greater than 0.
     */
    @Query("SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity WHERE isValid in(:isValid) AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND sportType in(:sportTypes) AND duration>=:duration AND totalMetres>=:totalMetres AND deviceTypeId > 0")
    fun sumValidDataWithDevice(
        userId: String,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int,
        isValid: List<Int>
    ): SumDataQueryEntity

    /**
     * Same totals, restricted to deviceTypeId 0.
     */
    @Query("SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity WHERE isValid in(:isValid) AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND sportType in(:sportTypes) AND duration>=:duration AND totalMetres>=:totalMetres AND deviceTypeId = 0")
    fun sumValidDataWithoutDevice(
        userId: String,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int,
        isValid: List<Int>
    ): SumDataQueryEntity

    /**
     * Total duration for valid rows in one month that meet the metres and duration minimums, with
     * no device condition.
     */
    @Query("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month ")
    fun sumDurationForMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int
    ): Int

    /**
     * Same as sumDurationForMonth, restricted to deviceTypeId greater than 0.
     */
    @Query("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId>0")
    fun sumDurationWithDevice(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        duration: Int,
        totalMetres: Int
    ): Int

    /**
     * Same as sumDurationForMonth, restricted to deviceTypeId 0.
     */
    @Query("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId=0")
    fun sumQualifyingDuration(userId: String, year: Int, month: Int, sportTypes: List<Int>, duration: Int, totalMetres: Int): Int

    /**
     * Matches on userId, device, deviceUUID and the exact startTime text. Returns null when
     * nothing matches, and with no ORDER BY, which duplicate is returned is up to SQLite.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId  AND deviceTypeId =:deviceTypeId and deviceUUID =:deviceUUID AND startTime =:startTime limit 1")
    fun findByDeviceAndStartTime(
        userId: String,
        deviceTypeId: String,
        deviceUUID: String,
        startTime: String
    ): SportMovementEntity?

    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId  AND deviceTypeId =:deviceTypeId and deviceUUID =:deviceUUID AND metaId = 0 AND dataFlag !=62")
    fun listByDeviceWithoutMeta(
        userId: String,
        deviceTypeId: String,
        deviceUUID: String
    ): List<SportMovementEntity>

    /**
     * ifnull makes rows whose dataFlag is NULL count as 0, so they are included here. In
     * listByDeviceWithoutMeta, by contrast, NULL != 62 evaluates to NULL and such rows are left
     * out.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND metaId = 0 AND ifnull(dataFlag,0) !=62")
    fun listUnuploadedExcludingDevice(userId: String): List<SportMovementEntity>
}
