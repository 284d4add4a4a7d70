/*
 * Keeps a user's weight records keyed by weightTime, with deletion done by setting a flag rather
 * than removing rows. Reads come through separate queries for active, not-yet-uploaded, valid and
 * latest records, so callers pick the query that fits their use.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.WeightEntity

/**
 * 处理体重迭代
 * 1.保存个人的体重迭代
 */
class WeightDao : BaseDao() {

    /**
     * 保存个人的体重迭代
     * @param data 个人的体重迭代
     */
    fun saveWeights(data: List<WeightEntity>) {
        // Each entity goes through plain insert, unlike saveWeight, which uses insertReplace.
        for (weightEntity in data) {
            DatabaseLibApplication.database.weightDao().insert(weightEntity)
        }
    }

    /**
     * 保存个人的体重数据
     * @param data 个人的体重迭代
     */
    fun saveWeight(data: WeightEntity) {
        // Uses insertReplace, so a row that matches on the table's key is replaced rather than
        // added.
        DatabaseLibApplication.database.weightDao().insertReplace(data)
    }

    /**
     * 删除多条体重数据
     */
    fun deleteWeights(weightEntitys: List<WeightEntity>) {
        for (entity in weightEntitys) {
            // The stored row is found by weightTime alone, so the passed entity's other fields do
            // not matter.
            val weightTime = entity.weightTime
            // A time with no stored row has nothing to flag and is skipped.
            val weightEntity = DatabaseLibApplication.database.weightDao().findByTime(weightTime) ?: continue
            // Setting deleteInt to 1 marks the row as deleted while keeping it in the table.
            weightEntity.deleteInt = 1
            DatabaseLibApplication.database.weightDao().update(weightEntity)
        }
    }

    /**
     * 提供全部体重记录
     */
    fun getAllWeights(): List<WeightEntity> {
        return DatabaseLibApplication.database.weightDao().findAllActive()
    }

    /**
     * 提供未上传记录 为了上传
     */
    fun getPendingWeights(): List<WeightEntity> {
        // Returns the result of findNotUpdated, the list meant for upload.
        return DatabaseLibApplication.database.weightDao().findNotUpdated()
    }

    /**
     * 提供所有有效的记录
     */
    fun getWeightHistory(): List<WeightEntity> {
        return DatabaseLibApplication.database.weightDao().findValid()
    }

    /**
     * 提供个人的最新体重
     */
    fun getLatestWeight(): WeightEntity? {
        return DatabaseLibApplication.database.weightDao().findLatestValid()
    }

    /**
     * 提供某个时间的体重
     * @param weightTime 体重记录时间
     */
    fun getWeightByTime(weightTime: Long): WeightEntity? {
        // Looks the row up by its time only, with no deleteInt filter applied here, and returns
        // null when none matches.
        return DatabaseLibApplication.database.weightDao().findByTime(weightTime)
    }

}
