/*
 * Reads per-day sleep evaluation rows and turns each into an IndicatorDayEntity that carries only
 * the date string, user id, sleep HRV and update time, with every other numeric slot set to zero.
 * The three loaders differ only in which DAO query they call and how they cut the date key from
 * endTime. The first two filter by the cached user id, and the third filters by the uid it is
 * given. Nothing is shared between calls, and each call builds a new list.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.EZLog

class HrvIndicatorRepository {
    fun loadYearIndicators(
        startDate: String,
        endDate: String
    ): List<IndicatorDayEntity> {
        EZLog.d("hrv- year startDate:$startDate,endDate:$endDate,uid:${UserCacheManager.getInstance().userId}")
        val dayEntities = ArrayList<IndicatorDayEntity>()

        // 读取按日统计睡眠评分数据
        val sleepEvalList = DBDaoFactory.sleepEntityEvalDao
            .getInRangeAlt(
                startDate,
                endDate,
                UserCacheManager.getInstance().userId
            )

        EZLog.d("hrv- year day size:${sleepEvalList.size}")

        // 将日睡眠评分数据转换为IndicatorDayEntity
        for (eval in sleepEvalList) {
            // In the year path endTime is only prefixed with "20" and not sliced, so an endTime of
            // "240315" becomes "20240315".
            val date = eval.endTime
            dayEntities.add(
                IndicatorDayEntity(
                    "20$date",
                    0, 0, eval.userId.toString(),
                    0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0f, 0f, 0f, 0, 0f,
                    0f, eval.sleepHrv.toFloat(), 0f,
                    0f, 0f, 0f, eval.updateTime
                )
            )
        }

        return dayEntities
    }

    fun loadDayIndicators(
        startDate: String,
        endDate: String
    ): List<IndicatorDayEntity> {
        EZLog.d("hrv- day startDate:$startDate,endDate:$endDate")
        val dayEntities = ArrayList<IndicatorDayEntity>()

        // 读取按日统计睡眠评分数据
        val sleepEvalList = DBDaoFactory.sleepEntityEvalDao
            .getByDateRangeSorted(
                startDate,
                endDate,
                UserCacheManager.getInstance().userId
            )
        EZLog.d("hrv- day size:${sleepEvalList.size}")

        // 将日睡眠评分数据转换为IndicatorDayEntity
        for (eval in sleepEvalList) {
            // The first eight characters are kept, so "20240315xx" becomes "20240315". An endTime
            // shorter than eight characters throws StringIndexOutOfBoundsException.
            val date = eval.endTime.substring(0, 8)
            dayEntities.add(
                IndicatorDayEntity(
                    date,
                    0, 0, eval.userId.toString(),
                    0f, 0f, 0f, 0f,0f, 0f,0f,
                    0f,0f, 0f, 0, 0f,
                    0f, eval.sleepHrv.toFloat(), 0f,
                    0f, 0f, 0f, eval.updateTime
                )
            )
        }

        return dayEntities
    }

    fun loadAllIndicators(uid: String): List<IndicatorDayEntity> {
        // The uid argument goes straight to the query, so the user is not taken from
        // UserCacheManager here.
        val sleepEvalList = DBDaoFactory.sleepEntityEvalDao.getByUser(uid)

        // One entity is built per row, in DAO order, and an empty query gives an empty list.
        val dayEntities = sleepEvalList.map { eval ->
            val date = eval.endTime.substring(2, 8)
            IndicatorDayEntity(
                date,
                0, 0, eval.userId.toString(),
                0f, 0f, 0f, 0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0, 0f,
                0f, eval.sleepHrv.toFloat(), 0f,
                0f, 0f, 0f, eval.updateTime
            )
        }

        return dayEntities
    }
}
