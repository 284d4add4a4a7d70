/*
 * Reads indicator day records, keyed by date, user and type, from goMoreIndexDayDataEntityDao and
 * converts them into IndicatorDayEntity rows. Date arguments are passed to the DAO unchanged.
 * Every method except getIndicatorsByUid takes the user from UserCacheManager; that one takes it
 * from its caller. The two breath-rate methods fix the type at 1 and copy avgValue. The other
 * converting methods compute the value from detail_list through SportDataUtils, giving null when
 * there is no detail list and 0f when the helper returns null. The value always goes in the
 * eighteenth constructor argument, and every other numeric field is zero.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.utils.SportDataUtils
import com.cyrorio.lib.base.utils.EZLog

/**
 * 每日监测指标数据仓库层
 */
class IndicatorDayRepository {

    /**
     * 获取指定日期的监测指标数据
     * @param startDate 日期
     * @param type 指标类型
     */
    fun getIndicatorByDate(startDate: String, type: Int): IndicatorDayEntity? {
        // Fetches at most one record for the date, cached user and type.
        val entity = DBDaoFactory.goMoreIndexDayDataEntityDao
            .getDayData(startDate, UserCacheManager.getInstance().userId, type)

        // Returning null rather than a zero-valued row lets callers tell a missing day apart from
        // a day whose value is 0.
        if (entity == null) return null

        // 无明细数据时为 null，明细解析不出数值时为 0
        val detailValue = entity.detail_list?.let { detailList ->
            SportDataUtils.getLastNonZeroInt(detailList)?.toFloat() ?: 0f
        }

        // The stored date has "20" prepended on output even though startDate was passed to the DAO
        // without it.
        return IndicatorDayEntity(
            "20${entity.date}",
            0,
            0,
            entity.uid,
            0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
            0,
            0f,
            0f,
            detailValue,
            0f, 0f, 0f, 0f,
            entity.update_time
        )
    }

    /**
     * 获取年度静态呼吸率（年度视图）
     * @param startDate 开始日期
     * @param endDate 结束日期
     */
    fun getYearBreathRates(
        startDate: String,
        endDate: String
    ): List<IndicatorDayEntity> {
        // The start and end dates and the row count are logged to help trace the yearly
        // breath-rate query.
        EZLog.d("静态呼吸率- year startDate:$startDate,endDate:$endDate")
        // The type is fixed at 1 here. This method and getDayBreathRates differ only in the DAO
        // call (getDayDataRange against getDayDataSpan) and in their log text.
        val entities = DBDaoFactory.goMoreIndexDayDataEntityDao
            .getDayDataRange(startDate, endDate, UserCacheManager.getInstance().userId, 1)
        EZLog.d("静态呼吸率- year size:${entities.size}")

        val indicators = mutableListOf<IndicatorDayEntity>()
        // The breath-rate rows take avgValue directly, so detail_list is never read and the value
        // is never null.
        entities.forEach { entity ->
            indicators.add(
                IndicatorDayEntity(
                    "20${entity.date}",
                    0,
                    0,
                    entity.uid,
                    0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0,
                    0f,
                    0f,
                    entity.avgValue.toFloat(),
                    0f, 0f, 0f, 0f,
                    entity.update_time
                )
            )
        }
        return indicators
    }

    /**
     * 获取日度静态呼吸率（日视图）
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    fun getDayBreathRates(
        startDate: String,
        endDate: String
    ): List<IndicatorDayEntity> {
        EZLog.d("静态呼吸率- day startDate:$startDate,endDate:$endDate")
        // The query is the same as in getYearBreathRates except that it uses getDayDataSpan, so
        // any difference in which days come back lies in that DAO method.
        val entities = DBDaoFactory.goMoreIndexDayDataEntityDao
            .getDayDataSpan(startDate, endDate, UserCacheManager.getInstance().userId, 1)
        EZLog.d("静态呼吸率- day size:${entities.size}")

        val indicators = mutableListOf<IndicatorDayEntity>()
        entities.forEach { entity ->
            indicators.add(
                IndicatorDayEntity(
                    "20${entity.date}",
                    0,
                    0,
                    entity.uid,
                    0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0,
                    0f,
                    0f,
                    entity.avgValue.toFloat(),
                    0f, 0f, 0f, 0f,
                    entity.update_time
                )
            )
        }
        return indicators
    }

    /**
     * 获取指定日期范围内的监测指标数据
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param type 指标类型
     */
    fun getIndicatorsInRange(
        startDate: String,
        endDate: String,
        type: Int
    ): List<IndicatorDayEntity> {
        // getDayDataWindow receives the caller's type, unlike the breath-rate queries, which fix
        // it at 1.
        val entities = DBDaoFactory.goMoreIndexDayDataEntityDao
            .getDayDataWindow(startDate, endDate, UserCacheManager.getInstance().userId, type)

        // Here detail_list goes through averageOfFloatsAlt144, whereas getIndicatorByDate and
        // getIndicatorsByUid use getLastNonZeroInt. The same record can therefore yield different
        // values depending on which method loads it.
        return entities.map { entity ->
            val detailValue = entity.detail_list?.let { detailList ->
                SportDataUtils.averageOfFloatsAlt144(detailList)?.toFloat() ?: 0f
            }

            IndicatorDayEntity(
                "20${entity.date}",
                0,
                0,
                entity.uid,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                0,
                0f,
                0f,
                detailValue,
                0f, 0f, 0f, 0f,
                entity.update_time
            )
        }
    }

    /**
     * 获取原始数据库实体列表
     * @param date 日期
     * @param type 指标类型
     */
    fun getRawIndicatorData(date: String, type: Int): List<GoMoreIndexDayDataEntity> {
        // Entities come back unconverted, including their full detail_list.
        return DBDaoFactory.goMoreIndexDayDataEntityDao
            .getDayDataList(date, UserCacheManager.getInstance().userId, type)
    }

    /**
     * 根据用户ID获取监测指标数据列表
     * @param uid 用户ID
     * @param type 指标类型
     */
    fun getIndicatorsByUid(uid: String, type: Int): List<IndicatorDayEntity> {
        // All days for the given uid and type are loaded with no date filter.
        val entities = DBDaoFactory.goMoreIndexDayDataEntityDao
            .getUserDayData(uid, type)
        val retList = mutableListOf<IndicatorDayEntity>()
        for (dbData in entities) {
            // Unlike the other converting methods in this class, the date is copied without the
            // "20" prefix.
            val retData = IndicatorDayEntity(
                dbData.date.toString(),
                0,
                0,
                uid,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                0,
                0f,
                0f,
                dbData.detail_list?.let {
                    // A null detail_list gives null, and a null helper result gives 0f, matching
                    // getIndicatorByDate.
                    SportDataUtils.getLastNonZeroInt(it)?.toFloat() ?: 0f
                },
                0f, 0f, 0f, 0f,
                dbData.update_time
            )
            retList.add(retData)
        }
        return retList
    }
}
