/*
 * Reads stored daily indicator rows through indicatorDayEntityDao and fetches the account-wide
 * movement totals from EZONSystemTotalDataManager. The four query methods are pass-throughs scoped
 * by the cached user id. getIndicatorLiveData is scoped by its uid argument and returns the DAO's
 * observable. getTotalIndicator is the only network path, and on failure it falls back to the
 * manager's current totals.
 */
package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.archmvvm.utils.Resource

class TotalIndicatorRepository {

    /**
     * 按开始日期获取指标数据
     */
    fun getDayIndicator(startDate: String) : IndicatorDayEntity? {
        // The userId is read on every call, so a query made after an account switch follows the
        // new user.
        return DBDaoFactory.indicatorDayEntityDao.findIndicatorByStartDate(startDate, UserCacheManager.getInstance().userId)
    }

    /**
     * 按日期获取指标数据
     */
    fun getLatestIndicator(startDate: String) : IndicatorDayEntity? {
        return DBDaoFactory.indicatorDayEntityDao.findIndicatorByDate(startDate, UserCacheManager.getInstance().userId)
    }

    /**
     * 查询日期范围内的数据
     */
    fun getIndicatorRange(startDate: String, endDate: String) : List<IndicatorDayEntity> {
        // Both range queries pass startDate and endDate straight to the DAO. Any bounds or
        // ordering rules are the DAO's.
        return DBDaoFactory.indicatorDayEntityDao.getIndicatorsInRange(startDate, endDate, UserCacheManager.getInstance().userId)
    }

    /**
     * 查询时间范围内的数据
     */
    fun getIndicatorRangeByDate(startDate: String, endDate: String) : List<IndicatorDayEntity> {
        return DBDaoFactory.indicatorDayEntityDao.getIndicatorsBetween(startDate, endDate, UserCacheManager.getInstance().userId)
    }

    /**
     * 监听id值对应数据
     * #uid 用户id
     */
    fun getIndicatorLiveData(uid: String) : LiveData<IndicatorDayEntity> {
        // This is not filtered by the cached user: whoever passes uid decides which user's row is
        // observed.
        return DBDaoFactory.indicatorDayEntityDao.observeIndicators(uid)
    }

    /**
     * 获取运动总数据
     */
    fun getTotalIndicator(): LiveData<Resource<Movement.UserTotalIndicator?>> {
        val result = MutableLiveData<Resource<Movement.UserTotalIndicator?>>()
        result.setValue(Resource.loading(null))
        // The result is applied with setValue, not postValue, so fetchIndicator's callback must
        // arrive on the main thread. On success only response.data is exposed. On failure the
        // error carries getCurrentIndicator(), so the screen can keep showing whatever totals the
        // manager currently holds.
        EZONSystemTotalDataManager.getInstance().fetchIndicator { errorCode, errDesc, response ->
            result.setValue(
                if (errorCode == 0) {
                    Resource.success(response.data)
                } else {
                    Resource.error(errDesc, EZONSystemTotalDataManager.getInstance().getCurrentIndicator())
                }
            )
        }
        return result
    }

}
