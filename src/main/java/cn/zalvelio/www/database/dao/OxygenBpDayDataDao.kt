/*
 * Stores daily and night blood-oxygen day records, with BP and oxygen variants, and queries them
 * by date, month, date range and user. save replaces each incoming record before inserting it. It
 * matches the old row by server id when one is set, and by uid and date otherwise. Reads return
 * lists, the earliest BP or oxygen date, the latest update time, or LiveData from the database DAO
 * for the newest row.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity

/***
 * 日常血氧和夜间血氧dao
 */
class OxygenBpDayDataDao : BaseDao() {

    private fun removeEntity(entity: OxygenBPDayDataEntity){
        // With a null or empty serverId, the old row is matched by uid and date; otherwise it is
        // matched only by serverId.
        if (TextUtils.isEmpty(entity.serverId)) {
            DatabaseLibApplication.database.oxygenBPDayDataDao().deleteByDate(entity.uid, entity.date)
        } else {
            DatabaseLibApplication.database.oxygenBPDayDataDao().deleteByServerId(entity.serverId)
        }
    }

    private fun insertEntity(entity: OxygenBPDayDataEntity){
        DatabaseLibApplication.database.oxygenBPDayDataDao().insert(entity)
    }

    fun save(oxygenBPDayDataEntities: List<OxygenBPDayDataEntity>?) {
        if (oxygenBPDayDataEntities != null) {
            for (entity in oxygenBPDayDataEntities) {
                //保存前先删除已有的同一条数据
                removeEntity(entity)
                insertEntity(entity)
            }
        }
    }
    fun getByDate(date: String,uid: String): List<OxygenBPDayDataEntity> {
        return DatabaseLibApplication.database.oxygenBPDayDataDao().getByDate(date,uid)
    }
    fun getAllByUid(uid: String): List<OxygenBPDayDataEntity> {
        // Returns the full list from the DAO's getEarliest query for the user.
        return DatabaseLibApplication.database.oxygenBPDayDataDao().getEarliest(uid)
    }

    fun getEarliestDate(uid: String, isBP: Boolean): String {
        // true picks the BP query and false picks the oxygen one.
        return if(isBP){
            DatabaseLibApplication.database.oxygenBPDayDataDao().getEarliestBpDate(uid)
        } else{
            DatabaseLibApplication.database.oxygenBPDayDataDao().getEarliestOxygenDate(uid)
        }
    }

    fun observeLatest(uid: String): LiveData<OxygenBPDayDataEntity>{
        return DatabaseLibApplication.database.oxygenBPDayDataDao().observeLatest(uid)
    }
    
    fun observeCurrent(uid: String): LiveData<OxygenBPDayDataEntity>{
        return DatabaseLibApplication.database.oxygenBPDayDataDao().observeLatestOxygen(uid)
    }
    
    fun getLatestUpdateTime(uid: String): Long{
        return DatabaseLibApplication.database.oxygenBPDayDataDao().getLatestUpdateTime(uid)
    }

    fun getByMonth(month:String, uid: String):List<OxygenBPDayDataEntity>  {
        // Appending % turns a month string M into the LIKE pattern M%, which matches every date
        // starting with M. This variant uses the BP query.
        return DatabaseLibApplication.database.oxygenBPDayDataDao().getByMonthBp(month + "%",uid)
    }


    fun getByMonthPrefix(month: String, uid: String): List<OxygenBPDayDataEntity> {
        // Same prefix pattern as getByMonth, but run through the oxygen query.
        return DatabaseLibApplication.database.oxygenBPDayDataDao().getByMonthOxygen(month + "%",uid)
    }

    fun getByDateRange(startDate: String, endDate: String, uid: String): List<OxygenBPDayDataEntity> {
        return DatabaseLibApplication.database.oxygenBPDayDataDao().getByDateRange(startDate,endDate,uid)
    }

}
