/*
 * Wraps server calls, a Bluetooth reset and local weight-database reads for device and user
 * screens, and hands each result back as a LiveData of Resource. Every public method creates a
 * fresh MutableLiveData, marks it loading, starts its work and returns it at once. A callback
 * later replaces the loading state with success or error. Methods that use setValue need their
 * callbacks on the main thread, while getUserInfo, updateUserInfo and updateTargetWeight use
 * postValue and can complete from any thread. uploadLocalWeights and fetchBodyFatData share one
 * LiveData: the upload runs first, then the fetch writes server records into the local table and
 * completes it.
 */
package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.ble.BluetoothLERequestProxy

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

class DeviceUserRepository {


    /**
     * Result code 0 maps to success; any other code maps to error carrying the server message and
     * whatever response came back, so observers of a failure may still read the response.
     */
    fun updateDeviceName(deviceId: Long, deviceUpdatedName: String): LiveData<Resource<Device.UpdateEzonDeviceNameResponse>> {
        val data = MutableLiveData<Resource<Device.UpdateEzonDeviceNameResponse>>()
        data.value = Resource.loading()
        EzonApi.updateDeviceName(AbsRunningApplication.getInstance(), deviceId, deviceUpdatedName) { code, msg, response ->
            val result = if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg, response)
            }
            data.value = result
        }

        return data
    }

    /**
     * Completes with success(true) once the reset callback fires; both callback arguments are
     * ignored, so this method never reports an error.
     */
    fun unbindDeviceLoading(): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        data.value = Resource.loading()
        BluetoothLERequestProxy.resetDevice { _, _ ->
            data.value = Resource.success(true)
        }
        return data
    }

    /**
     * Uses the same code-to-Resource mapping as updateDeviceName, applied to the unbind response.
     */
    fun unbindDevice(deviceId: Long): LiveData<Resource<Device.DeviceUnBindResponse>> {
        val data = MutableLiveData<Resource<Device.DeviceUnBindResponse>>()
        data.value = Resource.loading()
        EzonApi.unbindDevice(AbsRunningApplication.getInstance(), deviceId) { code, msg, response ->
            val result = if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg, response)
            }
            data.value = result
        }

        return data
    }

    /**
     * The DAO read runs synchronously on the calling thread, so loading is replaced before the
     * LiveData is returned and an observer attached afterwards sees only the final value.
     */
    fun getLatestWeight(): LiveData<Resource<WeightEntity>> {
        val data = MutableLiveData<Resource<WeightEntity>>()
        data.value = Resource.loading(null)
        val result = DBDaoFactory.weightEntityDao.getLatestWeight()
        if (result != null) {
            data.value = Resource.success(result)
        } else {
            // When no weight is stored, the result is an error with null data rather than a
            // success holding null.
            data.value = Resource.error("", null)
        }
        return data
    }

    /**
     * With postValue this can be called and completed off the main thread; several posts made
     * before the main thread runs may be merged, so an observer can miss the loading state.
     */
    fun getUserInfo(): LiveData<Resource<User.GetUserInfoResponse>> {
        val data = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        data.postValue(Resource.loading())
        UserCacheManager.getInstance().requestUserInfo { code, msg, response ->
            val result = if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg, response)
            }
            data.postValue(result)
        }
        return data
    }

    fun uploadLocalWeights(deviceEntity: DeviceEntity): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        // Pending weights are read before loading is set, so the list sent is fixed at call time;
        // anything saved later waits for the next upload.
        val entitys = DBDaoFactory.weightEntityDao.getPendingWeights()
        EZLog.d("entitys = $entitys")
        data.value = Resource.loading(null)
        EzonApi.uploadWeightData(AbsRunningApplication.getInstance(), deviceEntity, entitys) { code, msg, response ->
            if (response != null && response.isEmpty()) {

            }
            // A failed upload completes data with an error. Otherwise the server copy is fetched,
            // and only that fetch completes data.
            if (code != 0) {
                data.value = Resource.error(msg)
                return@uploadWeightData
            }
            // The fetch receives the same LiveData, so an observer sees one loading state that
            // spans both requests.
            fetchBodyFatData(deviceEntity, data)
        }
        return data
    }

    fun updateUserInfo(request: User.UpdateUserInfoRequest): LiveData<Resource<User.UpdateUserInfoResponse>> {
        val liveData = MutableLiveData<Resource<User.UpdateUserInfoResponse>>()
        liveData.postValue(Resource.loading())
        EzonApi.updateUserInfo(AbsRunningApplication.getInstance(), request) { code, msg, response ->
            val finalResult = if (code == 0) {
                Resource.success(response)
            } else {
                // Unlike getUserInfo, the error drops the response, so observers of a failure get
                // no data.
                Resource.error(msg)
            }
            liveData.postValue(finalResult)
        }
        return liveData
    }

    fun updateTargetWeight(targetWeight:Float):LiveData<Resource<Boolean>>{
        val data = MutableLiveData<Resource<Boolean>>()
        data.postValue(Resource.loading())
        // Follows the same postValue pattern as updateUserInfo; any nonzero code yields error with
        // the server message.
        EzonApi.setTargetWeight(AbsRunningApplication.getInstance(),targetWeight){code, msg, response ->
            val finalResult = if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg)
            }
            data.postValue(finalResult)
        }
        return data
    }


    // Pulls the body-fat scale records from the server and stores them in the local database
    fun fetchBodyFatData(deviceEntity: DeviceEntity, data: MutableLiveData<Resource<Boolean>>) {
        // Requests the range from "0" up to now in whole seconds; for example, 5,432 ms becomes
        // "5". deviceEntity.uuid must be non-null here and in every saved row, because !! throws
        // otherwise.
        EzonApi.getPeriodBfsInfo(AbsRunningApplication.getInstance(), deviceEntity.uuid!!, "0", (System.currentTimeMillis() / 1000).toString()) { code, msg, bfsInfos ->
            if (code != 0) {
                data.value = Resource.error(msg)
                return@getPeriodBfsInfo
            }

            if (bfsInfos == null) {
                EZLog.d("bfsInfos 数据为空")
            }
            // A null list runs the loop zero times and still ends in success(true). A nonzero
            // result code reports an error above.
            for(i in 0 until  (bfsInfos?.size ?: 0)){
                EZLog.d("获取到的体脂称数据：" + bfsInfos.get(i).toString())
                // Looking up by weightTimestamp means a record already stored for that time is
                // reused and its fields overwritten, instead of a second entity being built for
                // the same timestamp.
                var weightEntity = DBDaoFactory.weightEntityDao.getWeightByTime(bfsInfos.get(i).weightTimestamp)
                if (weightEntity == null) {
                    // New rows take their owner and device identity from deviceEntity, with userId
                    // parsed through NumberUtils.getLong.
                    weightEntity = WeightEntity()
                    weightEntity.weightTime = bfsInfos.get(i).weightTimestamp
                    weightEntity.userId = NumberUtils.getLong(deviceEntity.userId)
                    weightEntity.deviceId = deviceEntity.deviceId
                    weightEntity.uuid = deviceEntity.uuid!!
                    weightEntity.age = bfsInfos.get(i).age
                    weightEntity.weight = bfsInfos.get(i).weight
                    weightEntity.resis = bfsInfos.get(i).impedance
                    weightEntity.biaAlgVer = bfsInfos.get(i).algorithmVer
                    weightEntity.biaErrFlag = bfsInfos.get(i).biaerrflag
                    weightEntity.bceErrFlag = bfsInfos.get(i).bceerrflag
                    weightEntity.bmi = bfsInfos.get(i).bmi
                    weightEntity.bfr = bfsInfos.get(i).bfr
                    weightEntity.bfc = bfsInfos.get(i).bfc
                    weightEntity.bwr = bfsInfos.get(i).bwr
                    weightEntity.bwc = bfsInfos.get(i).bwc
                    weightEntity.bmc = bfsInfos.get(i).bmc
                    weightEntity.slm = bfsInfos.get(i).slm
                    weightEntity.smc = bfsInfos.get(i).smc
                    weightEntity.bpr = bfsInfos.get(i).bpr
                    weightEntity.bpc = bfsInfos.get(i).bpc
                    weightEntity.vfr = bfsInfos.get(i).vfr
                    weightEntity.sbw = bfsInfos.get(i).sbw
                    weightEntity.bmr = bfsInfos.get(i).bmr
                } else {
                    // Both branches assign the same fields, so an existing row ends up matching
                    // the server record in every field these branches and the lines below set.
                    weightEntity.weightTime = bfsInfos.get(i).weightTimestamp
                    weightEntity.userId = NumberUtils.getLong(deviceEntity.userId)
                    weightEntity.deviceId = deviceEntity.deviceId
                    weightEntity.uuid = deviceEntity.uuid!!
                    weightEntity.age = bfsInfos.get(i).age
                    weightEntity.weight = bfsInfos.get(i).weight
                    weightEntity.resis = bfsInfos.get(i).impedance
                    weightEntity.biaAlgVer = bfsInfos.get(i).algorithmVer
                    weightEntity.biaErrFlag = bfsInfos.get(i).biaerrflag
                    weightEntity.bceErrFlag = bfsInfos.get(i).bceerrflag
                    weightEntity.bmi = bfsInfos.get(i).bmi
                    weightEntity.bfr = bfsInfos.get(i).bfr
                    weightEntity.bfc = bfsInfos.get(i).bfc
                    weightEntity.bwr = bfsInfos.get(i).bwr
                    weightEntity.bwc = bfsInfos.get(i).bwc
                    weightEntity.bmc = bfsInfos.get(i).bmc
                    weightEntity.slm = bfsInfos.get(i).slm
                    weightEntity.smc = bfsInfos.get(i).smc
                    weightEntity.bpr = bfsInfos.get(i).bpr
                    weightEntity.bpc = bfsInfos.get(i).bpc
                    weightEntity.vfr = bfsInfos.get(i).vfr
                    weightEntity.sbw = bfsInfos.get(i).sbw
                    weightEntity.bmr = bfsInfos.get(i).bmr
                }


                // These fields are assigned after the branch, so they apply to both new and
                // existing rows.
                weightEntity.phyAge = bfsInfos.get(i).phyage
                weightEntity.score = bfsInfos.get(i).score
                weightEntity.weightLevel = (bfsInfos.get(i).bfL)
                weightEntity.bfrLevel = (bfsInfos.get(i).bfrL)
                weightEntity.slmLevel = (bfsInfos.get(i).slmL)
                weightEntity.bmcLevel = (bfsInfos.get(i).bmcL)
                weightEntity.bwrLevel = (bfsInfos.get(i).bwrL)
                weightEntity.bprLevel = (bfsInfos.get(i).bprL)
                weightEntity.vfrLevel = (bfsInfos.get(i).vfrL)
                weightEntity.smcLevel = (bfsInfos.get(i).smcL)
                weightEntity.bmiLevel = (bfsInfos.get(i).bmiL)
                weightEntity.bmrLevel = (bfsInfos.get(i).bmrL)

                // bodytype is stored in text form through toString.
                weightEntity.bodyLevel = (bfsInfos.get(i).bodytype.toString())
                // The server's isDelete flag is copied rather than acted on, so records marked
                // this way are still saved locally.
                weightEntity.deleteInt = (bfsInfos.get(i).isDelete)
                weightEntity.updateTime = (bfsInfos.get(i).updateTime)
                DBDaoFactory.weightEntityDao.saveWeight(weightEntity)
            }
            // Set only after every record in this callback has been saved, so observers that read
            // the database on success see the stored rows.
            data.value = Resource.success(true)
        }
    }
}
