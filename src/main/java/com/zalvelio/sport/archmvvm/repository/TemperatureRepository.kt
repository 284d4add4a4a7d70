/*
 * Builds daily indicator entries from stored skin-temperature records, reducing each record's
 * detail to one sport_load number. The range query and the date lookup use the cached current
 * user, while getIndicatorsByUid takes the uid explicitly.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.database.entity.TemperatureDayDataEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.utils.SportDataUtils
import com.cyrorio.lib.base.utils.EZLog

class TemperatureRepository  {
    fun getIndicatorsBetween(startDate: String, endDate: String): List<IndicatorDayEntity> {
        val indicators = mutableListOf<IndicatorDayEntity>()
        DBDaoFactory.skinTemperatureDataEntityDao.getInRange(startDate, endDate, UserCacheManager.getInstance().userId).forEach { it ->
            EZLog.d("total--:${it.getDate()}")
            // The stored date is prefixed with "20", so "240315" becomes "20240315". sport_load is
            // the average from averageOfFloats144, or 0 when detail or that average is null.
            indicators.add(IndicatorDayEntity(
                    date = "20" + it.getDate(),
                    uid = it.getUid(),
                    sport_load = it.getDetail()?.run { SportDataUtils.averageOfFloats144(this)?.toFloat()
                        ?: 0f },
                    updateTime = it.update_time))
        }

        return indicators
    }

    fun getTemperatureData(date: String): List<TemperatureDayDataEntity> {
        val userId = UserCacheManager.getInstance().userId
        return DBDaoFactory.skinTemperatureDataEntityDao.getByDate(date, userId)
    }

    fun getIndicatorsByUid(uid: String): List<IndicatorDayEntity> {

        val list = DBDaoFactory.skinTemperatureDataEntityDao.getAll(uid)

        val indicators = mutableListOf<IndicatorDayEntity>()
        // Unlike the range query, the date is used as is, and sport_load is the last non-zero
        // value of detail, or 0 when detail or that result is null.
        list.forEach { it ->
            indicators.add(IndicatorDayEntity(
                    date = it.getDate().toString(),
                    uid = uid,
                    sport_load = it.getDetail()?.run { SportDataUtils.getLastNonZeroFloat(this)?.toFloat()
                        ?: 0f },
                    updateTime = it.update_time))
        }

        return indicators
    }

}
