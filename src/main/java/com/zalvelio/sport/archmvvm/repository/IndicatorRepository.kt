/*
 * Converts sleep evaluation records from sleepEntityEvalDao into IndicatorDayEntity rows that
 * carry only the resting heart rate. The three methods differ only in how they select records and
 * how they build the date key from endTime. Every other metric field is filled with zero, while
 * userId and updateTime are copied across.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.EZLog

class IndicatorRepository {

    fun getDayIndicators(startDate: String,
                         endDate: String): List<IndicatorDayEntity> {
        EZLog.d("静息心率- day startDate:$startDate,endDate:$endDate")
        val list = ArrayList<IndicatorDayEntity>()
        // The range query is scoped to the logged-in user from UserCacheManager, not to an id
        // passed in, and the user id is read fresh on each call.
        val dayEvals = DBDaoFactory.sleepEntityEvalDao.getByDateRange(startDate, endDate, UserCacheManager.getInstance().userId)
        EZLog.d("静息心率- day size:${dayEvals.size}")
        dayEvals.forEach {
            // The date key is the first eight characters of endTime, so an endTime shorter than
            // eight characters throws StringIndexOutOfBoundsException. restHr is the only metric
            // carried; the rest stay zero.
            list.add(IndicatorDayEntity(it.endTime.substring(0,8).toString(),0,0,it.userId.toString(),
                0F,0F,0F,0F,
                0F,0F,0F,
                0F,0F,0F,
                0,0F,0F,
                it.restHr.toFloat(),0F,0F,
                0F,0F,it.updateTime))
        }
        return list
    }

    fun getYearIndicators(startDate: String,
                          endDate: String): List<IndicatorDayEntity> {
        EZLog.d("静息心率- year startDate:$startDate,endDate:$endDate")
        val list = ArrayList<IndicatorDayEntity>()
        val yearsEvals = DBDaoFactory.sleepEntityEvalDao.getInRange(startDate, endDate, UserCacheManager.getInstance().userId)
        EZLog.d("静息心率- year size:${yearsEvals.size}")
        yearsEvals.forEach {
            // Here the whole endTime is prefixed with "20" instead of being cut, so an endTime of
            // "1234" becomes "201234". Records are selected with getInRange rather than
            // getByDateRange.
            list.add(IndicatorDayEntity("20${it.endTime}",0,0,it.userId.toString(),
                0F,0F,0F,0F,
                0F,0F,0F,
                0F,0F,0F,
                0,0F,0F,
                it.restHr.toFloat(),0F,0F,
                0F,0F,it.updateTime))
        }
        return list
    }

    fun getIndicatorsByUid(uid: String): List<IndicatorDayEntity> {
        // Unlike the other two methods, this filters by the given uid instead of the cached user
        // id, and applies no date bounds.
        val dayEvals = DBDaoFactory.sleepEntityEvalDao.getByUser(uid)
        val list = ArrayList<IndicatorDayEntity>()
        dayEvals.forEach {
            // The key is characters 2 to 7 of endTime, six in all, so "abcdefgh" gives "cdefgh".
            // Strings shorter than eight characters throw.
            list.add(
                IndicatorDayEntity(
                    it.endTime.substring(2,8).toString(),0,0,it.userId.toString(),
                    0F,0F,0F,0F,
                    0F,0F,0F,
                    0F,0F,0F,
                    0,0F,0F,
                    it.restHr.toFloat(),0F,0F,
                    0F,0F,it.updateTime))
        }
        return list
    }

}
