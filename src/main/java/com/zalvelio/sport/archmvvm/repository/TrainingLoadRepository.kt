package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.http.UserCacheManager

/**
 * 训练负荷: the GoMore training-load rows as indicator rows (load in sport_load, which the charts
 * read). Day queries give the stored days; month queries give the rows averaged per month. Rows
 * are stored as yyMMdd: the charts' dates (yyyyMMdd, yyyyMM) go in and come out with the century,
 * getIndicatorsByUid's come out as stored.
 */
class TrainingLoadRepository {
    /**
     * The last day before startDate, or null.
     */
    fun getDayIndicator(startDate: String): IndicatorDayEntity? {
        val uid = UserCacheManager.getInstance().userId
        return DBDaoFactory.goMoreTrainDataEntityDao.getTrainData(startDate.substring(2), uid)?.let { toIndicator(it) }
    }

    /**
     * The month average before startDate, or null.
     */
    fun getMonthIndicator(startDate: String): IndicatorDayEntity? {
        val uid = UserCacheManager.getInstance().userId
        return DBDaoFactory.goMoreTrainDataEntityDao.getTrainDataByDate(startDate.substring(2), uid)?.let { toIndicator(it) }
    }

    fun getDayIndicatorsInRange(startDate: String, endDate: String): List<IndicatorDayEntity> {
        val uid = UserCacheManager.getInstance().userId
        return DBDaoFactory.goMoreTrainDataEntityDao.getTrainDataSpan(startDate, endDate, uid).map { toIndicator(it) }
    }

    fun getMonthIndicatorsInRange(startDate: String, endDate: String): List<IndicatorDayEntity> {
        val uid = UserCacheManager.getInstance().userId
        return DBDaoFactory.goMoreTrainDataEntityDao.getTrainDataRange(startDate, endDate, uid).map { toIndicator(it) }
    }

    /**
     * The user's earliest day first.
     */
    fun getIndicatorsByUid(uid: String): List<IndicatorDayEntity> {
        return DBDaoFactory.goMoreTrainDataEntityDao.getAllTrainData(uid).map { toIndicator(it, "") }
    }

    private fun toIndicator(day: GoMoreTrainDataEntity, century: String = "20") = IndicatorDayEntity(
            date = century + (day.date ?: ""),
            uid = day.uid,
            sport_load = day.load.toFloat(),
            updateTime = day.update_time)
}
