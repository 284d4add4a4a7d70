package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.http.UserCacheManager

/**
 * 血氧数据: the days' average oxygen as indicator rows (value in sport_load, which the charts read),
 * and the day rows with their minute data.
 */
class OxygenDataRepository {
    /** Dates without the century ("yyMMdd", as the axis pages pass them); days are stored as yyyyMMdd. */
    fun getIndicatorsBetween(startDate: String, endDate: String): List<IndicatorDayEntity> {
        val uid = UserCacheManager.getInstance().userId
        return DBDaoFactory.oxygenBPDayDataEntityDao.getByDateRange("20$startDate", "20$endDate", uid).map { toIndicator(it) }
    }

    fun getOxygenData(date: String): List<OxygenBPDayDataEntity> {
        return DBDaoFactory.oxygenBPDayDataEntityDao.getByDate("20$date", UserCacheManager.getInstance().userId)
    }

    /**
     * Earliest day first, dates in their stored form.
     */
    fun getIndicatorsByUid(uid: String): List<IndicatorDayEntity> {
        return DBDaoFactory.oxygenBPDayDataEntityDao.getAllByUid(uid).map { toIndicator(it) }
    }

    private fun toIndicator(day: OxygenBPDayDataEntity) = IndicatorDayEntity(
            date = day.date,
            uid = day.uid,
            sport_load = day.avgOxygenData.toFloat(),
            updateTime = day.update_time)
}
