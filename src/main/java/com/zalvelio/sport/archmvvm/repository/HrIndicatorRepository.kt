/*
 * Loads heart-rate day records from hrDayDataEntityDao and converts them into IndicatorDayEntity
 * rows. Date arguments arrive without the century, so "20" is prepended before each query. The
 * range and single-day lookups use the user id cached in UserCacheManager, while
 * getHrIndicatorsByUid takes the id from the caller. Each converted row keeps the record's date,
 * uid and update_time, puts a minDatas-derived value in the eighteenth constructor argument and
 * fills every other numeric field with zero.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.utils.SportDataUtils

/**
 * 心率监测指标数据仓库层
 */
class HrIndicatorRepository {

    /**
     * 获取指定日期范围内的心率监测指标
     * @param startDate 开始日期（不含世纪前缀 "20"）
     * @param endDate 结束日期（不含世纪前缀 "20"）
     */
    fun getHrIndicatorsInRange(
        startDate: String,
        endDate: String
    ): List<IndicatorDayEntity> {
        // The user id is read at call time, so results follow whichever user is currently cached.
        val entities = DBDaoFactory.hrDayDataEntityDao
            .queryHrData("20$startDate", "20$endDate", UserCacheManager.getInstance().userId)

        // One output row is made per stored day, in the order the DAO returns them.
        return entities.map { entity ->
            // 无分钟数据时为 null，解析不出数值时为 0
            val tfValue = entity.minDatas?.let { tfData ->
                SportDataUtils.averageOfFloats1440(tfData)?.toFloat() ?: 0f
            }

            // The date is copied as stored, with no "20" prefix added.
            IndicatorDayEntity(
                entity.date.toString(),
                0,
                0,
                entity.uid,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                0,
                0f,
                0f,
                tfValue,
                0f, 0f, 0f, 0f,
                entity.update_time
            )
        }
    }

    /**
     * 获取指定日期的心率日数据
     * @param date 日期（不含世纪前缀 "20"）
     */
    fun getHrDayData(date: String): List<HRDayDataEntity> {
        // Entities are returned unconverted, so callers get the raw minDatas.
        return DBDaoFactory.hrDayDataEntityDao
            .queryHrDayByDate("20$date", UserCacheManager.getInstance().userId)
    }

    /**
     * 根据用户ID获取心率监测指标数据列表
     * @param uid 用户ID
     */
    fun getHrIndicatorsByUid(uid: String): List<IndicatorDayEntity> {
        // No date filter and no cached user: every day stored for the given uid is converted.
        val dbDatas = DBDaoFactory.hrDayDataEntityDao.queryHrDayData(uid)

        // The minDatas value comes from getLastNonZeroIntDay rather than averageOfFloats1440 as in
        // the range query. It is null when minDatas is null and 0f when the helper returns null.
        return dbDatas.map { dbData ->
            val tfValue = dbData.minDatas?.let { tfData ->
                SportDataUtils.getLastNonZeroIntDay(tfData)?.toFloat() ?: 0f
            }

            IndicatorDayEntity(
                dbData.date.toString(),
                0,
                0,
                uid,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                0,
                0f,
                0f,
                tfValue,
                0f, 0f, 0f, 0f,
                dbData.update_time
            )
        }
    }
}
