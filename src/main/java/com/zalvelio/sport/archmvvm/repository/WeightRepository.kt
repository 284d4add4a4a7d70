/*
 * Sends weight deletions to the server and reads or removes weight rows in the local database,
 * returning server and read results as LiveData of Resource.
 */
package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.EzonApi

import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class WeightRepository {


    fun deleteWeights(weightEntitys: List<WeightEntity>): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        data.value = Resource.loading()
        // The outcome depends only on response: a non-empty list is treated as failed entries and
        // gives error with a localized message, while null or empty gives success. code and msg
        // are not consulted.
        EzonApi.uploadWeightList(AbsRunningApplication.getInstance(), weightEntitys) { code, msg, response ->
            val result: Resource<Boolean> = if (response != null && response.isNotEmpty()) {
                EZLog.e("删除失败 ， 条目 ：$response")
                Resource.error(LibApplication.getResString(R.string.del_fail), null)

            } else {
                EZLog.d("删除成功")
                Resource.success(true)
            }
            data.value = result
        }
        return data
    }

    /**
     * Removes rows from the local table only, with no server call and no result to observe.
     */
    fun deleteLocalWeights(weightEntitys: List<WeightEntity>) {
        DBDaoFactory.weightEntityDao.deleteWeights(weightEntitys)
    }

    fun getLocalWeights():LiveData<Resource<List<WeightEntity>>>{
        val data = MutableLiveData<Resource<List<WeightEntity>>>()
        data.value = Resource.loading()
        // This is a synchronous read; an empty history still gives success, never error.
        val result = DBDaoFactory.weightEntityDao.getWeightHistory()
        data.value = Resource.success(result)
        return data
    }


}
