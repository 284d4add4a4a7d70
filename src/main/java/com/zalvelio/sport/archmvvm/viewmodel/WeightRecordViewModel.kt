/*
 * Lists and deletes weight records stored on the device. loadAllRecords and deleteRecords pass
 * repository sources to installOnceDataSource with toastData and publish their results to records
 * or deletedRecords. The loading and deleteDone flags change only through the methods in this
 * class that set them.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.entity.WeightEntity
import com.zalvelio.sport.archmvvm.repository.WeightRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData

class WeightRecordViewModel(application: Application) : BaseViewModel(application) {
    private var repository = WeightRepository()
    private val records = MutableLiveData<List<WeightEntity>>()
    private val deletedRecords = MutableLiveData<List<WeightEntity>>()
    private val deleteDone = MutableLiveData<Boolean>()
    /**
     * Set true by this class's showLoading, which the LOADING branches below call, and set false
     * only by hideLoading2.
     */
    private val loading = MutableLiveData<Boolean>()

    fun getRecords() = records.asLiveData()
    fun getDeletedRecords() = deletedRecords.asLiveData()
    fun getDeleteDone() = deleteDone.asLiveData()
    fun getLoading() = loading.asLiveData()

    fun loadAllRecords() {
        installOnceDataSource(toastData, repository.getLocalWeights()) { m, it ->
            // status: 0 success, 1 loading, -1 error
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    records.value = it.data
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: "")
                }
            }
        }
    }

    //从本地数据库删除
    fun deleteRecords(weightEntitys: List<WeightEntity>) {
        installOnceDataSource(toastData, repository.deleteWeights(weightEntitys)) { m, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // Publishes the list that was passed in, not the repository's data, so
                    // observers get exactly the entities that were requested for deletion.
                    deletedRecords.value = weightEntitys
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: "")
                }
            }
        }
    }

    //从本地数据库删除
    fun updateRecords(weightEntitys: List<WeightEntity>) {
        // Calls deleteLocalWeights and returns without observing a result, so no loading change,
        // toast or LiveData update follows.
        repository.deleteLocalWeights(weightEntitys)
    }

    fun markDeleteDone() {
        // Nothing in this class resets deleteDone once it is true.
        deleteDone.value = true
    }

    fun showLoading() {
        loading.value = true
    }

    fun hideLoading2() {
        loading.value = false
    }
}
