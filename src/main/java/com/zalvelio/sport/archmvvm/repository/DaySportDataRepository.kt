/*
 * Reads a user's stored sport records through four DAOs taken from DBDaoFactory when the
 * repository is built. Each query method passes its arguments straight to one DAO and returns that
 * DAO's list unchanged, adding no caching, filtering or thread switching of its own.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.ActivityTimeDayDao
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.dao.HRDayDataDao
import cn.zalvelio.www.database.dao.SportMovementEntityDao
import cn.zalvelio.www.database.dao.StepDayDataDao
import cn.zalvelio.www.database.entity.ActivityTimeDayEntity
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.StepDayDataEntity

class DaySportDataRepository {
    /**
     * The DAO references are resolved once, at construction, and every later query on this
     * instance reuses them instead of asking the factory again.
     */
    private val activityTimeDao: ActivityTimeDayDao = DBDaoFactory.activityTimeDataEntityDao
    private val stepDayDataDao: StepDayDataDao = DBDaoFactory.stepDayDataEntityDao
    private val hrDayDataDao: HRDayDataDao = DBDaoFactory.hrDayDataEntityDao
    private val sportMovementDao: SportMovementEntityDao = DBDaoFactory.sportMovementEntityDao

    /**
     * This month query takes uid first, while the three range queries below take it last, so
     * positional callers must not reorder arguments by analogy.
     */
    fun querySportMovements(uid: String, year: Int, month: Int): List<SportMovementEntity> = sportMovementDao.queryMonthMovements(uid, year, month)
    /**
     * startDate and endDate are forwarded as plain strings; their format and whether the range is
     * inclusive are decided entirely by the DAO.
     */
    fun queryActivityTimeDays(startDate: String, endDate: String, uid: String): List<ActivityTimeDayEntity> = activityTimeDao.getActivityTimeDays(startDate, endDate, uid)
    fun queryHrDayData(startDate: String, endDate: String, uid: String): List<HRDayDataEntity> = hrDayDataDao.queryHrData(startDate, endDate, uid)
    fun queryStepDayData(startDate: String, endDate: String, uid: String): List<StepDayDataEntity> = stepDayDataDao.queryStepDaysInRange(startDate, endDate, uid)
}
