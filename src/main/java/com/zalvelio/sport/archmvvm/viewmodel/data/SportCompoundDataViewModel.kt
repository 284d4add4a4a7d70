/*
 * Loads the compound-movement detail for a single sport-movement record and publishes it, possibly
 * null, through a read-only LiveData. setMovementEntity must run first: it stores the entity and
 * starts the load. Each Resource status drives the shared loading indicator or an error toast.
 */
package com.zalvelio.sport.archmvvm.viewmodel.data

import androidx.lifecycle.MediatorLiveData
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.archmvvm.repository.CompoundMovementRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel

class SportCompoundDataViewModel(application:Application):BaseViewModel(application) {

    private val compoundRepository:CompoundMovementRepository = CompoundMovementRepository()
    private val compoundMovementData = MediatorLiveData<Movement.CompoundMovementData?>()
    fun observeCompoundMovementData():LiveData<Movement.CompoundMovementData?> = compoundMovementData.asLiveData()

    /**
     * Accessing this before setMovementEntity throws UninitializedPropertyAccessException, so
     * loadCompoundMovementData cannot be called first.
     */
    private lateinit var sportMovementEntity:SportMovementEntity

    fun setMovementEntity(entity: SportMovementEntity){
        this.sportMovementEntity = entity
        loadCompoundMovementData()
    }

    /**
     * 复合详情数据
     */
    fun loadCompoundMovementData() {
        installOnceDataSource(
            compoundMovementData,
            compoundRepository.getCompoundMovement(sportMovementEntity.serverIdd!!)
        ) { _, res ->
            // 状态：0 成功，1 加载中，-1 失败
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // Null data is published as is, but on ERROR the previous value stays.
                    compoundMovementData.value = res.data
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    // Unlike the other view models, this passes the message with no fallback text.
                    showToast(res.message)
                }
            }
        }
    }

}
