/*
 * Returns a mutable copy of every sleep evaluation the DAO holds for one user.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SleepEvalEntity

class SleepEvalRepository {

    fun getSleepEvals(userId:String): MutableList<SleepEvalEntity> = DBDaoFactory.sleepEntityEvalDao.getByUser(userId).toMutableList()

}
