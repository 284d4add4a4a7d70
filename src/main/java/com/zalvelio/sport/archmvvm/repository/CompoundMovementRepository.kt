/*
 * Wraps a callback-based fetch of one compound movement into LiveData. The caller gets a LiveData
 * that already holds a loading state, and the sync manager's callback later replaces it with
 * success or error through onMovementResult.
 */
package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.MovementSyncManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.archmvvm.utils.Resource

class CompoundMovementRepository {

    fun getCompoundMovement(compoundMovementId: Long):LiveData<Resource<Movement.CompoundMovementData>>{
        val result = MutableLiveData<Resource<Movement.CompoundMovementData>>()
        // setValue is synchronous and must run on the main thread, so observers see loading before
        // the request is sent.
        result.setValue(Resource.loading(null))
        MovementSyncManager.getInstance().getCompoundMovement(compoundMovementId){status,msg,data->
            onMovementResult(result,status,msg,data)
        }
        return result
    }

    private fun onMovementResult(
            result:MutableLiveData<Resource<Movement.CompoundMovementData>>,
            status:Int,msg:String, data:Movement.CompoundMovementData?){
        val res: Resource<Movement.CompoundMovementData>
        // Status 0 is the only success code; any other status yields an error carrying msg and no
        // data.
        if (status == 0){
            res = Resource.success(data)
        }else {
            res = Resource.error(msg)
        }
        result.postValue(res)
    }

}
