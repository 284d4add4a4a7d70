/*
 * Saves, deletes and reads menstrual-cycle records, with every query scoped to the fixed key
 * USER_ID. Reads come either as plain lists and single rows or as LiveData that updates when the
 * table changes.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.MensesComeEntity

/**
 * 处理月经迭代
 */
class MensesComeDao : BaseDao() {
    companion object {
        /**
         * Fixed key passed as the user or device id to every query, so all records share one
         * owner.
         */
        const val USER_ID = 0L
    }

    /**
     * 保存个人的月经迭代
     * @param data 个人的月经迭代
     */
    fun saveMensesCome(data: MensesComeEntity) {
        DatabaseLibApplication.database.mensesComeDao().insert(data)
    }

    /**
     * 删除之前的月经记录
     */
    fun deleteMensesComeUntil(data: MensesComeEntity) {
        // The cut-off is the endDate of the record passed in; its other fields are not used.
        DatabaseLibApplication.database.mensesComeDao().deleteUntil(USER_ID, data.endDate)
    }

    /**
     * 清空本地所有月经记录
     */
    fun clearMensesComes() {
        // Removes every record under USER_ID, not a date range.
        DatabaseLibApplication.database.mensesComeDao().deleteByDeviceId(USER_ID)
    }

    /**
     * 实时返回个人的当前的月经迭代
     */
    fun observeMensesComes(): LiveData<List<MensesComeEntity>> {
        return DatabaseLibApplication.database.mensesComeDao().observeByDeviceId(USER_ID)
    }

    /**
     * 返回个人的当前的月经迭代
     */
    fun getMensesComes(): List<MensesComeEntity> {
        return DatabaseLibApplication.database.mensesComeDao().getByDeviceId(USER_ID)
    }

    /**
     * 返回最新月经记录
     */
    fun getLatestMensesCome(): MensesComeEntity? {
        return DatabaseLibApplication.database.mensesComeDao().getLatestByDeviceId(USER_ID)
    }

    /**
     * 返回本地已存在的月经周期
     * @param startDate 信息起始时间
     */
    fun getMensesComeByStartDate(startDate: String): MensesComeEntity? {
        // Delegates to getNextAfter with the given startDate, returning null when no row matches.
        return DatabaseLibApplication.database.mensesComeDao().getNextAfter(USER_ID, startDate)
    }

    /**
     * 返回本地已存在的月经周期
     * @param startDate 信息起始时间
     */
    fun observeMensesComeByStartDate(startDate: String): LiveData<MensesComeEntity> {
        // Delegates to observePrevious, so the returned LiveData tracks the record matched
        // relative to startDate.
        return DatabaseLibApplication.database.mensesComeDao().observePrevious(USER_ID, startDate)
    }

}
