package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.EZLog

class UserRepository {

    /**
     * errorCode 0 is the only success value; any other code becomes an error Resource after the
     * initial loading one.
     */
    fun getUserInfo(): LiveData<Resource<User.GetUserInfoResponse>> {
        val userInfoData = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        userInfoData.setValue(Resource.loading())
        UserCacheManager.getInstance().requestUserInfo { errorCode,
                                                         desc,
                                                         response -> userInfoData.setValue(
            if (errorCode==0){
                Resource.success(response)
            }else{
                // On failure the response is kept beside the message, while the other calls in
                // this file pass only errDesc.
                Resource.error(desc,response)
            }
        ) }
        return userInfoData
    }

    /**
     * E7 心率数据
     */
    fun getEzhrData(): LiveData<Resource<String>> {
        val userE7HrData = MutableLiveData<Resource<String>>()
        userE7HrData.setValue(Resource.loading())
        EzonApi.getE7Hr(AbsRunningApplication.getInstance()) { errorCode,
                                                                      errDesc,
                                                                      response -> userE7HrData.setValue(
            if (errorCode==0){
                // Only the ezhrData string of the response is kept.
                Resource.success(response.ezhrData)
            }else{
                Resource.error(errDesc)
            }
        ) }
        return userE7HrData
    }

    /**
     * 更新账号信息
     */
    fun updateUserInfo(request: User.UpdateUserInfoRequest): LiveData<Resource<User.UpdateUserInfoResponse?>> {
        val updateData = MutableLiveData<Resource<User.UpdateUserInfoResponse?>>()
        updateData.setValue(Resource.loading())
        EzonApi.updateUserInfo(AbsRunningApplication.getInstance(), request){
                errorCode, errDesc, response -> updateData.setValue(
            if(errorCode == 0){
                Resource.success(response)
            }else{
                Resource.error(errDesc)
            }
        ) }
        return updateData
    }

    /**
     * 绑定平台
     */
    fun bindPlatform(setting: Bind.BindPlatformRequest): LiveData<Resource<Boolean>> {
        // No loading Resource is given before this request, only the final result.
        val liveData = MutableLiveData<Resource<Boolean>>()
        EzonApi.bindPlatform(AbsRunningApplication.getInstance(), setting){
                errorCode, errDesc, _-> liveData.setValue(
            if (errorCode == 0){
                // The cached user info is refreshed only after the server accepts the binding; a
                // failed request leaves the cache as it was.
                UserCacheManager.getInstance().refreshUserInfo()
                Resource.success(true)
            } else {
                EZLog.d("platform- bindPlatform error msg:$errDesc")
                Resource.error(errDesc)
            }
        ) }
        return liveData
    }

    /**
     * 解绑定平台
     */
    fun unbindPlatform(setting: Bind.BindPlatformRequest): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        EzonApi.unbindPlatform(AbsRunningApplication.getInstance(), setting){
                errorCode, errDesc, _ -> liveData.setValue(
            if(errorCode == 0){
                // Same refresh as after binding, so the cache follows the removed platform.
                UserCacheManager.getInstance().refreshUserInfo()
                Resource.success(true)
            }else{
                Resource.error(errDesc)
            }
        ) }
        return liveData
    }

    /**
     * 注销账号
     */
    fun signOut(): LiveData<Resource<Sign.SignOutResponse?>> {
        val logoutData = MutableLiveData<Resource<Sign.SignOutResponse?>>()
        logoutData.setValue(Resource.loading())
        EzonApi.signOut(AbsRunningApplication.getInstance()){
                errorCode, errDesc, response -> logoutData.setValue(
            if (errorCode == 0){
                // The response type is nullable and is passed on as received.
                Resource.success(response)
            }else{
                Resource.error(errDesc)
            }
        ) }
        return logoutData
    }


}
