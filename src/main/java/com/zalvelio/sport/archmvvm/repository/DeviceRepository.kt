/*
 * Turns EzonApi calls for device dials, dial files and the device's real name into LiveData of
 * Resource. Each public method creates a fresh MutableLiveData, sets a loading Resource on it,
 * starts the request and returns at once. When the callback arrives, a matching private handler
 * turns its code, message and payload into a success or error Resource on that same object.
 * Handlers assign value rather than post it, so both the caller and the callback must run on the
 * main thread. No state is shared between calls, so observers of one request never see another
 * request's result.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.ext.Fit829Dial
import com.zalvelio.protocbuf.entity.Device.GetDeviceDialResourceListResponse
import com.zalvelio.protocbuf.entity.Device.UpdateDeviceCustomDialConfigRequest
import com.zalvelio.protocbuf.entity.Device.UpdateDeviceCustomDialConfigResponse
import com.zalvelio.sport.archmvvm.utils.Resource

class DeviceRepository {
    private fun onDownloadFileResult(
        liveData: MutableLiveData<Resource<String>>,
        code: Int,
        msg: String?,
        filePath: String?
    ) {
        // Code 0 is the only success value, and filePath is wrapped even if null. Any other code
        // becomes an error with msg, which must then be non-null or the !! throws.
        liveData.value = if (code == 0) {
            Resource.success(filePath)
        } else {
            Resource.error(msg!!)
        }
    }

    /**
     * Uses the same code 0 rule as the download handler; on error the response is dropped and only
     * the message is kept.
     */
    private fun onDialResourcesResult(
        liveData: MutableLiveData<Resource<GetDeviceDialResourceListResponse>>,
        code: Int,
        msg: String?,
        response: GetDeviceDialResourceListResponse?
    ) {
        liveData.value = if (code == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
    }

    private fun onFit829DialsResult(
        liveData: MutableLiveData<Resource<List<Fit829Dial>>>,
        code: Int,
        msg: String?,
        dials: List<Fit829Dial>?
    ) {
        liveData.value = if (code == 0) {
            Resource.success(dials)
        } else {
            Resource.error(msg!!)
        }
    }

    private fun onCustomDialConfigResult(
        liveData: MutableLiveData<Resource<UpdateDeviceCustomDialConfigResponse>>,
        code: Int,
        msg: String?,
        response: UpdateDeviceCustomDialConfigResponse?
    ) {
        liveData.value = if (code == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
    }

    /**
     * isSuccess is forwarded as it stands, so a code 0 reply whose flag is false or null still
     * produces a success Resource; observers must read the payload to learn the outcome.
     */
    private fun onRealNameResult(
        liveData: MutableLiveData<Resource<Boolean>>,
        code: Int,
        msg: String?,
        isSuccess: Boolean?
    ) {
        liveData.value = if (code == 0) {
            Resource.success(isSuccess)
        } else {
            Resource.error(msg!!)
        }
    }

    // 下载表盘文件
    fun downloadFile(context: Context, downloadFileUrl: String, savePathFile: String): LiveData<Resource<String>> =
        MutableLiveData<Resource<String>>().also {
            // Loading is set before the request starts, so an observer attaching after return sees
            // it first, and even a callback that fires immediately can only replace it, never be
            // replaced by it.
            it.value = Resource.loading(null)
            // The lambda captures this particular LiveData, so the result lands only on the
            // instance returned to this caller.
            EzonApi.downloadFileByUrl(context, downloadFileUrl, savePathFile) { code, msg, filePath ->
                onDownloadFileResult(it, code, msg, filePath)
            }
        }

    // 获取设备主题列表
    fun getDeviceDialResources(context: Context, deviceVersion: DeviceVersionInfo): LiveData<Resource<GetDeviceDialResourceListResponse>> =
        MutableLiveData<Resource<GetDeviceDialResourceListResponse>>().also {
            it.value = Resource.loading(null)
            EzonApi.getDeviceDialResourceList(context, deviceVersion) { code, msg, response ->
                onDialResourcesResult(it, code, msg, response)
            }
        }

    // FIT829获取主题列表
    fun getFit829Dials(context: Context, hardwareInfo: String, lcd: String, toolVersion: String): LiveData<Resource<List<Fit829Dial>>> =
        MutableLiveData<Resource<List<Fit829Dial>>>().also {
            it.value = Resource.loading(null)
            // hardwareInfo, lcd and toolVersion go to the server unchanged; nothing here checks
            // them.
            EzonApi.getFit829DialList(context, hardwareInfo, lcd, toolVersion) { code, msg, dials ->
                onFit829DialsResult(it, code, msg, dials)
            }
        }

    // 更新自定义表盘配置
    fun updateCustomDialConfig(
        context: Context,
        config: UpdateDeviceCustomDialConfigRequest
    ): LiveData<Resource<UpdateDeviceCustomDialConfigResponse>> = MutableLiveData<Resource<UpdateDeviceCustomDialConfigResponse>>().also {
        it.value = Resource.loading(null)
        EzonApi.updateDeviceCustomDialConfig(context, config) { code, msg, response ->
            onCustomDialConfigResult(it, code, msg, response)
        }
    }

    // 设置设备真实姓名
    fun setDeviceRealName(
        context: Context,
        deviceId: Long,
        realName: String
    ): LiveData<Resource<Boolean>> = MutableLiveData<Resource<Boolean>>().also {
        it.value = Resource.loading(null)
        EzonApi.updateDeviceRealName(context, deviceId, realName) { code, msg, isSuccess ->
            onRealNameResult(it, code, msg, isSuccess)
        }
    }
}
