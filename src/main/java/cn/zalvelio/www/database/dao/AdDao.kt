/*
 * Replaces the stored ads wholesale and reads the ads that are active at the current moment.
 * Active means active relative to a yyyyMMddHHmmss timestamp taken when the method is called. List
 * reads are filtered to locations 1, 3 and 4, and the single-ad lookup uses location 0.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.AdEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 处理广告
 * 1.保存广告对象
 * 2.提供当前的广告内容
 * 3.提供当前可用的单个广告
 */
class AdDao : BaseDao() {

    /**
     * 保存广告对象
     * @param adEntity 广告对象
     */
    fun saveAds(adEntity: List<AdEntity>) {
        // Clearing first makes the new list the whole table; an empty list leaves no ads stored.
        DatabaseLibApplication.database.adDao().deleteAll()
        DatabaseLibApplication.database.adDao().insertAll(adEntity.toTypedArray())
    }

    /**
     * 返回一个当前可用的广告列表 实时
     */
    fun observeAds(): LiveData<List<AdEntity>> {
        // Locale.US keeps the digits ASCII so the string compares correctly against stored
        // timestamps in the same format.
        val timeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val date = timeFormat.format(Date())
        // The timestamp is fixed when this is called, so the LiveData keeps filtering against that
        // moment even as time passes.
        return DatabaseLibApplication.database.adDao().observeActiveByLocations(date, intArrayOf(1, 3, 4))
    }

    /**
     * 获取广告列表
     * @return 当前可用的广告列表
     */
    fun getAds(): List<AdEntity> {
        val timeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val date: String = timeFormat.format(Date())
        return DatabaseLibApplication.database.adDao().getActiveByLocations(date, intArrayOf(1, 3, 4))
    }

    /**
     * 提供当前可用的广告
     */
    fun getCurrentAd(): AdEntity? {
        val timeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val date: String = timeFormat.format(Date())
        // Unlike the list reads, this one filters on location 0 only.
        return DatabaseLibApplication.database.adDao().getActiveByLocation(date, 0)
    }

    companion object

}
