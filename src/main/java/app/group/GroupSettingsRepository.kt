/*
 * Wraps group settings API calls (sign events, creating or updating a group, loading its home page
 * and updating sign settings) as LiveData that first carries a loading state and later one success
 * or error result. Each public method makes a fresh MutableLiveData, posts loading, starts the
 * request with a callback bound to that LiveData and returns it at once. Private handlers turn
 * status 0 into success and any other status into an error with the server message. They use
 * postValue, so the callback may arrive on any thread. The class keeps no fields, so calls share
 * no state.
 */
package app.group

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.EZLog

import cn.zalvelio.www.http.EzonApi

class GroupSettingsRepository {
    fun postSignEvent(
        context: Context,
        groupId: Long,
        type: EnumerationFile.EzonSignEventType,
    ): LiveData<Resource<Boolean>> {
        val signLiveData = MutableLiveData<Resource<Boolean>>()
        // If the result is also posted before the main thread runs this loading value, observers
        // may see only the result, because postValue keeps just the latest pending value.
        signLiveData.postValue(Resource.loading())
        // type selects which sign event is sent for groupId, and the Boolean from the callback
        // becomes the success value.
        EzonApi.ezonSignEvent(context, groupId, type
        ) { status, message, data -> onSignEventResult(signLiveData, status, message, data) }

        return signLiveData
    }

    /**
     * 创建或更新团队
     */
    fun createOrUpdateGroup(
        context: Context,
        model: EzonGroup.EzonGroupHomePageModel
    ): LiveData<Resource<EzonGroup.EzonGroupCreateOrUpdateResponse>> {
        val createOrUpdateLiveData = MutableLiveData<Resource<EzonGroup.EzonGroupCreateOrUpdateResponse>>()
        createOrUpdateLiveData.postValue(Resource.loading())
        // The whole model is sent in one call, and nothing here decides between creating and
        // updating.
        EzonApi.createOrUpdateEzonGroup(
            context, model
        ) { status, message, data ->
            onCreateOrUpdateResult(
                createOrUpdateLiveData,
                status,
                message,
                data
            )
        }

        return createOrUpdateLiveData
    }

    /**
     * 获取团队首页信息
     */
    fun getHomePage(
        context: Context,
        groupId: Long
    ): LiveData<Resource<EzonGroup.EzonGroupHomePageModel>> {
        val photoLiveData = MutableLiveData<Resource<EzonGroup.EzonGroupHomePageModel>>()
        photoLiveData.postValue(Resource.loading())
        // This fetches the home page model for groupId, which is the same model type that
        // createOrUpdateGroup sends.
        EzonApi.getEzonGroupHomePage(
            context, groupId
        ) { status, message, data ->
            onHomePageResult(
                photoLiveData,
                status,
                message,
                data
            )
        }
        return photoLiveData
    }

    /**
     * 更新团队签到设置
     */
    fun updateSignSettings(
        context: Context,
        groupId: Long,
        signSettingInfo: EzonGroup.EzonGroupSignSettingInfo,

        ): LiveData<Resource<Boolean>> {
        val photoLiveData = MutableLiveData<Resource<Boolean>>()
        photoLiveData.postValue(Resource.loading())
        EzonApi.updateEzonGroupSignSetting(
            context, groupId, signSettingInfo
        ) { status, message, data ->
            onSignSettingResult(
                photoLiveData,
                status,
                message,
                data
            )
        }
        return photoLiveData
    }

    private fun onSignSettingResult(
        resultLiveData: MutableLiveData<Resource<Boolean>>,
        status: Int,
        message: String,
        data: EzonGroup.UpdateEzonGroupSignSettingInfoResponse?
    ) {
        // Status 0 requires non-null data because !! throws otherwise. Only the isSuccess flag is
        // reported, so a response with isSuccess false still arrives as a success Resource holding
        // false.
        resultLiveData.postValue(
            if (status == 0) Resource.success(data!!.isSuccess) else Resource.error(
                message
            )
        )

    }

    private fun onCreateOrUpdateResult(
        resultLiveData: MutableLiveData<Resource<EzonGroup.EzonGroupCreateOrUpdateResponse>>,
        status: Int,
        message: String,
        data: EzonGroup.EzonGroupCreateOrUpdateResponse?
    ) {
        // This logs the raw status, message and response for every outcome before they are mapped.
        EZLog.d("ezonGroupCreateOrUpdate status:$status , msg :$message , data:$data")
        // The full response is forwarded without !!, so status 0 with null data yields a success
        // holding null.
        resultLiveData.postValue(
            if (status == 0) Resource.success(data) else Resource.error(
                message
            )
        )

    }

    private fun onHomePageResult(
        resultLiveData: MutableLiveData<Resource<EzonGroup.EzonGroupHomePageModel>>,
        status: Int,
        message: String,
        data: EzonGroup.GetEzonGroupHomePageResponse?
    ) {
        EZLog.d("ezonGroupHomePage status:$status , msg :$message , data:$data")
        // Only info is taken from the response on success, and status 0 with null data throws at
        // !!.
        resultLiveData.postValue(
            if (status == 0) Resource.success(data!!.info) else Resource.error(
                message
            )
        )

    }

    private fun onSignEventResult(
        resultLiveData: MutableLiveData<Resource<Boolean>>,
        status: Int,
        message: String,
        data: Boolean?
    ) {
        // data passes through unchecked, so a null Boolean with status 0 still becomes a success
        // holding null.
        resultLiveData.postValue(
            if (status == 0) Resource.success(data) else Resource.error(
                message
            )
        )

    }



}
