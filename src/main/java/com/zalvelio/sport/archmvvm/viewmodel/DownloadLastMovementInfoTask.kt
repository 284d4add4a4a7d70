/*
 * Loads the full data for one sport record and posts it to the view model's sport-full LiveData. A
 * null entity, or a server id that is null or 0, posts null at once. Otherwise the value is posted
 * later from the loadMovementData callback.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementSyncManager
import com.zalvelio.sport.archmvvm.entity.SportFullData

class DownloadLastMovementInfoTask(
    private val sportEntity: SportMovementEntity?,
    private val viewModel: MainViewModel
) {
    fun run() {

        if (sportEntity != null){
            if (sportEntity.serverIdd != null && sportEntity!!.serverIdd != 0L) {
                // Status 0 attaches the returned movement list. Any other status posts the entity
                // alone, so observers still receive it.
                MovementSyncManager.getInstance().loadMovementData(sportEntity!!.serverIdd!!) { iResponseStatus, _, listMovementBase -> viewModel.getSportFullLive().postValue(
                    if (iResponseStatus == 0) SportFullData(sportEntity, listMovementBase)
                    else SportFullData(sportEntity)
                )
                }
            }
            else {
                viewModel.getSportFullLive().postValue(null)
            }
            
        }else{
            viewModel.getSportFullLive().postValue(null)
        }


    }
}
