/*
 * Forwards ad-display records to the app database's ad-show DAO for insertion, deletion by ad id
 * and lookup.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.AdShowEntity

class AdShowDao: BaseDao() {
    fun insert(adShowEntity: AdShowEntity){
        DatabaseLibApplication.database.adShowDao().insert(adShowEntity)
    }

    fun deleteById(adId: Int){
        DatabaseLibApplication.database.adShowDao().deleteByAdId(adId)
    }

    /**
     * Gives the latest row for the ad id, or null if none is stored.
     */
    fun getById(adId: Int): AdShowEntity? {
        return DatabaseLibApplication.database.adShowDao().getLatestByAdId(adId)
    }

}
