/*
 * Drives the loading of one sport movement record for a detail screen and publishes each outcome
 * through LiveData. bindSportData stores the entity and runs a status check that picks one of
 * three chains: download the entity by metaId and then load its data, load the data directly by
 * serverIdd, or upload by flowId, then download, then load. isRequesting blocks overlapping checks
 * until a chain ends. loadState and statusChecked keep only their first value. bindSportData must
 * run before recheckStatus, because the bound entity is lateinit.
 */
package com.zalvelio.sport.archmvvm.viewmodel.data

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.archmvvm.entity.DataDes
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SportDataViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Replaced by the downloaded entity on the download path, so later loads read that entity's
     * serverIdd; reading it before bindSportData throws UninitializedPropertyAccessException.
     */
    private lateinit var mSportMovementEntity: SportMovementEntity
    private var isStudentData = false
    /**
     * Set when a check starts and cleared only where a chain ends (load callback, failed download,
     * failed upload); a check started while it is set does nothing.
     */
    private var isRequesting: Boolean = false

    private val entityData = MediatorLiveData<SportMovementEntity>()
    private val movementData = MediatorLiveData<Movement.MovementData>()
    private val uploadData = MediatorLiveData<Movement.MovementData>()
    private val loginTips = MutableLiveData<Boolean>()
    private val uploadFailed = MutableLiveData<Boolean>()
    private val uploadSuccess = MutableLiveData<Boolean>()
    private val dataDes = MutableLiveData<DataDes>()
    private val loadState = MutableLiveData<Boolean>() // 首次加载结果，只设置一次
    private val refreshNeeded = MutableLiveData<Boolean>()
    private val statusChecked = MutableLiveData<Boolean>()
    private val shareReady = MutableLiveData<Boolean>()

    val LoadState: LiveData<Boolean> get() = loadState.asLiveData()
    val StatusChecked: LiveData<Boolean> get() = statusChecked.asLiveData()
    val LoginTips: LiveData<Boolean> get() = loginTips.asLiveData()
    val DataDes: LiveData<DataDes> get() = dataDes.asLiveData()
    val MovementData: LiveData<Movement.MovementData> get() = movementData.asLiveData()
    val RefreshNeeded: LiveData<Boolean> get() = refreshNeeded.asLiveData()
    val UploadSuccess: LiveData<Boolean> get() = uploadSuccess.asLiveData()
    val UploadFailed: LiveData<Boolean> get() = uploadFailed.asLiveData()
    val EntityData: LiveData<SportMovementEntity> get() = entityData.asLiveData()
    val UploadData: LiveData<Movement.MovementData> get() = uploadData.asLiveData()

    val IsStudentData: Boolean get() = isStudentData

    // the detail screen's right action (share) shows once the record's data has loaded; a tap
    // asks the screen to open its share sheet
    fun isRightActionHidden(): Boolean = movementData.value == null

    fun onRightActionClick() {
        shareReady.value = true
    }

    fun shareReadyLiveData(): LiveData<Boolean> = shareReady.asLiveData()

    fun requestRefresh() {
        refreshNeeded.value = true

    }

    // 重新触发一遍运动记录状态检查
    fun recheckStatus() {
        checkSportMovementEntityStatus(mSportMovementEntity)
    }

    fun publishUploadData(data: Movement.MovementData) {
        uploadData.value = data
    }

    fun notifyUploadSuccess(item: Boolean) {
        uploadSuccess.value = true
    }

    fun notifyUploadFailed(item: Boolean)  {
        uploadFailed.value = true
    }

    /**
     * Both fields are assigned before the check because the chosen chain reads
     * mSportMovementEntity and isStudentData.
     */
    fun bindSportData(mSportMovementEntity: SportMovementEntity, isStudentData: Boolean) {
        this.isStudentData = isStudentData
        this.mSportMovementEntity = mSportMovementEntity
        entityData.value = mSportMovementEntity
        checkSportMovementEntityStatus(mSportMovementEntity)
    }

    private fun showLoginTipsIfNeeded() {
        // 未绑定账号且未提示过时，只显示一次登录提示
        if (!UserCacheManager.getInstance().hasBindingAccount() && !SPUtils.haveAllSportLoginTips()) {
            // The flag is persisted before posting, so later checks and later view models skip the
            // tip.
            SPUtils.setAllSportLoginTips(true)
            loginTips.value = true
        }
    }

    private fun checkSportMovementEntityStatus(entity: SportMovementEntity) {
        if (isRequesting) {
            return
        }
        isRequesting = true
        // Runs only for checks that pass the isRequesting guard, and only the first of those
        // changes statusChecked.
        markStatusChecked()
        EZLog.d("lyq move checkSportMovementEntityStatus metaId:${entity.metaId} upateTime:${entity.upateTime}")
        when {
            // Branch order matters: metaId 42 with upateTime 0 downloads; any nonzero upateTime
            // loads directly even if metaId is also set; only metaId 0 with upateTime 0 falls
            // through to upload.
            entity.metaId != 0L && entity.upateTime == 0L -> {
                // metaId 不为0 但updateTime为0，先下载运动记录
                downloadMovementEntity(entity.metaId!!)
            }
            entity.upateTime != 0L -> {
                // updateTime不为0，直接加载运动数据
                loadMovementData()
            }
            else -> {
                // metaId 为0且updateTime为0，按flowId走上报流程
                val flowId = entity.flowId!!
                performUpload(flowId)
            }
        }
    }

    private fun loadMovementData() {
        // serverIdd must be non-null here; otherwise !! throws before any request is made.
        val serverId = mSportMovementEntity.serverIdd!!
        EZLog.d("lyq RadarPageFragment loadMovementData sportType:${mSportMovementEntity.sportType}")
        MovementSyncManager.getInstance().loadMovementData(serverId) { resultCode, tips, movementData ->
            isRequesting = false
            if (resultCode == 0) {
                EZLog.d("lyq xx loadMovementData duration:${movementData.summary.duration},sportType:${movementData.summary.type},avgHr:${movementData.summary.avgHeartRate}")
                this.movementData.value = movementData
                // Only the first outcome is recorded; a successful reload after an earlier failure
                // leaves loadState false.
                if (loadState.value == null) loadState.value = true
                dataDes.value = DataDes(mSportMovementEntity.serverIdd!!, isStudentData)
                // The login tip is considered only after a successful load, never on failure.
                showLoginTipsIfNeeded()
            } else {
                if (loadState.value == null) loadState.value = false
            }
        }
    }

    private fun downloadMovementEntity(metaId: Long) {
        MovementSyncManager.getInstance().syncMovementList(metaId) { resultCode: Int, tips: String?, sportMovementEntity: SportMovementEntity? ->
            if (resultCode == 0) {
                EZLog.d("lyq download MovementEntity:$sportMovementEntity")
                // Swapping in the downloaded entity lets loadMovementData use its serverIdd;
                // isRequesting stays set until the load callback clears it.
                mSportMovementEntity = sportMovementEntity!!
                loadMovementData()
                // Sync is started right after the load is requested, without waiting for the
                // load's result.
                MovementSyncManager.getInstance().startDataSync()
            } else {
                isRequesting = false
                if (loadState.value == null) loadState.value = false
                showToast(tips)
            }
        }
    }

    private fun performUpload(flowId:String) {
        MovementSyncManager.getInstance().uploadMovementRecord(flowId) { status: Int, msg: String, serverId: String, metaId: Long ->
            viewModelScope.launch(Dispatchers.Main) {
                if (status == 0) {
                    // A successful upload returns a metaId, which continues into the
                    // download-then-load chain.
                    downloadMovementEntity(metaId)
                } else {
                    isRequesting = false
                    if (loadState.value == null) loadState.value = false
                    showToast(msg)
                }
            }
        }
    }

    private fun markStatusChecked() {
        // Only the first call changes the value, so observers see at most one true.
        if (statusChecked.value == null) statusChecked.value = true
    }
}
