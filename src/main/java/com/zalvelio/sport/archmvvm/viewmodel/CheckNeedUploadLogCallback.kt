/*
 * Callback for a Boolean resource that starts the log upload with flag true only when the status
 * is SUCCESS and the data is true.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.http.track.LoggerUploadManager
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.EZLog

object CheckNeedUploadLogCallback : (MediatorLiveData<String>, Resource<Boolean>) -> Unit {
    override fun invoke(resultLiveData: MediatorLiveData<String>, res: Resource<Boolean>) {
        if (res.status == Resource.SUCCESS) {
            EZLog.d("checkNeedUploadLog" + "  需要上传日志 res.data:${res.data}")
            // Comparing with true treats null data as false, so a successful result with no data
            // uploads nothing.
            if (res.data == true) {
                EZLog.d("checkNeedUploadLog" + "  需要上传日志 ")
                LoggerUploadManager.getInstance().startUploadLog(true)
            }
        }
    }
}
