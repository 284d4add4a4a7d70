/*
 * Thin wrapper over the ad-show DAO from DBDaoFactory that reads, inserts and deletes ad-show rows
 * by ad id. It has no caching or threading of its own.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.AdShowEntity

class AdShowRepository {

    fun getAdShow(adId: Int): AdShowEntity? {
        return DBDaoFactory.adShowEntityDao.getById(adId)
    }

    fun saveAdShow(adShowEntity: AdShowEntity){
        DBDaoFactory.adShowEntityDao.insert(adShowEntity)
    }

    fun deleteAdShow(adId: Int){
        DBDaoFactory.adShowEntityDao.deleteById(adId);
    }

}
