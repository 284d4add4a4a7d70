/*
 * Turns user, sign-in, platform-binding, watch-face and growth-value calls of EzonApi and
 * UserCacheManager into LiveData of Resource. Most methods set loading on the main thread, start
 * one request, and map errorCode 0 to success and anything else to error. The earlier methods
 * deliver with setValue inside the callback. The sign-in and later methods hand off to a private
 * post…Result helper that uses postValue. bindPlatform and unbindPlatform skip loading and refresh
 * cached user info before reporting success. Each call returns its own holder, and nothing is kept
 * between calls.
 */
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
import android.content.Context
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.UserPointOuterClass

/**
 * 用户相关网络请求仓库：每个请求先发出 loading，再投递结果
 */
class UserRepository {

    /**
     * Fetches the logged-in user's info through UserCacheManager rather than EzonApi directly. An
     * error still carries whatever response came back.
     */
    fun getUserInfo(): LiveData<Resource<User.GetUserInfoResponse>> {
        val userInfoData = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        userInfoData.setValue(Resource.loading())
        // Because setValue runs inside the callback, requestUserInfo must call back on the main
        // thread; a background callback would throw.
        UserCacheManager.getInstance().requestUserInfo { errorCode,
                                                         desc,
                                                         response -> userInfoData.setValue(
            if (errorCode==0){
                Resource.success(response)
            }else{
                Resource.error(desc,response)
            }
        ) }
        return userInfoData
    }

    /**
     * E7 心率数据
     */
    fun getEzhrData(): LiveData<Resource<String>> {
        // On success only the ezhrData string is exposed. A failure carries the message with no
        // data.
        val userE7HrData = MutableLiveData<Resource<String>>()
        userE7HrData.setValue(Resource.loading())
        EzonApi.getE7Hr(AbsRunningApplication.getInstance()) { errorCode,
                                                                      errDesc,
                                                                      response -> userE7HrData.setValue(
            if (errorCode==0){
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
        // Uses the application instance as context, so it can be called without an Activity.
        // Errors drop the response.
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
        // No loading value is set, so observers see nothing until the server answers.
        val liveData = MutableLiveData<Resource<Boolean>>()
        EzonApi.bindPlatform(AbsRunningApplication.getInstance(), setting){
                errorCode, errDesc, _-> liveData.setValue(
            if (errorCode == 0){
                // Cached user info is refreshed before success is emitted, so the binding change
                // reaches UserCacheManager. The response body is ignored.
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
        // Mirrors bindPlatform: no loading step and a refresh on success, but the failure is not
        // logged.
        EzonApi.unbindPlatform(AbsRunningApplication.getInstance(), setting){
                errorCode, errDesc, _ -> liveData.setValue(
            if(errorCode == 0){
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
        // The error carries only errDesc. Success passes the response, which the declared type
        // allows to be null.
        EzonApi.signOut(AbsRunningApplication.getInstance()){
                errorCode, errDesc, response -> logoutData.setValue(
            if (errorCode == 0){
                Resource.success(response)
            }else{
                Resource.error(errDesc)
            }
        ) }
        return logoutData
    }

    fun signInMobile(
        context: Context,
        request: Sign.SignInMobileRequest
    ): LiveData<Resource<User.GetUserInfoResponse>> {
        val ld = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        ld.setValue(Resource.loading())
        // The result goes through postSignInMobileResult, so delivery uses postValue and may come
        // from any thread.
        EzonApi.signInMobile(context, request) { code, msg, response ->
            postSignInMobileResult(ld, code, msg, response)
        }
        return ld
    }

    private fun postSignInMobileResult(
        ld: MutableLiveData<Resource<User.GetUserInfoResponse>>,
        code: Int,
        msg: String?,
        response: User.GetUserInfoResponse?
    ) {
        // A non-zero code requires a non-null msg. A null msg there throws NullPointerException
        // before anything is posted, leaving ld at loading.
        val result = if (code == 0) Resource.success(response) else Resource.error(msg!!, response)
        ld.postValue(result)
    }

    fun signInPlatform(
        context: Context,
        setting: Sign.SignInPlatformRequest
    ): LiveData<Resource<User.GetUserInfoResponse>> {
        val ld = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        ld.setValue(Resource.loading())
        // Same flow as signInMobile for platform sign-in; both deliver the full user info
        // response.
        EzonApi.signInPlatform(context, setting) { code, msg, response ->
            postSignInPlatformResult(ld, code, msg, response)
        }
        return ld
    }

    private fun postSignInPlatformResult(
        ld: MutableLiveData<Resource<User.GetUserInfoResponse>>,
        code: Int,
        msg: String?,
        response: User.GetUserInfoResponse?
    ) {
        // Same rule: on failure msg must be non-null, and the response is kept in the error.
        val result = if (code == 0) Resource.success(response) else Resource.error(msg!!, response)
        ld.postValue(result)
    }

    /**
     * This overload of getUserInfo takes any user id. scenariosValue defaults to 0 and is passed
     * straight to getUserCommonInfo, which returns UserCommonInfo rather than the full response.
     */
    fun getUserInfo(
        context: Context,
        userId: Long,
        scenariosValue: Int = 0,
    ): LiveData<Resource<User.UserCommonInfo>> {
        val ld = MutableLiveData<Resource<User.UserCommonInfo>>()
        ld.setValue(Resource.loading())
        EzonApi.getUserCommonInfo(context, userId, scenariosValue) { code, msg, userInfo ->
            postUserInfoResult(ld, code, msg, userInfo)
        }
        return ld
    }

    private fun postUserInfoResult(
        ld: MutableLiveData<Resource<User.UserCommonInfo>>,
        code: Int,
        msg: String?,
        userInfo: User.UserCommonInfo?
    ) {
        // Both branches keep userInfo, so an error can still show partial data. The msg!! rule
        // applies as in the sign-in helpers.
        val result =
            if (code == 0) Resource.success(userInfo) else Resource.error(msg!!, userInfo)
        ld.postValue(result)
    }

    fun getWatchFaceList(
        context: Context,
        request: Device.WatchFaceListRequest,
    ): LiveData<Resource<Device.WatchFaceListResponse?>> {
        val ld = MutableLiveData<Resource<Device.WatchFaceListResponse?>>()
        ld.setValue(Resource.loading())
        // The result type is nullable, so a successful call may still deliver a null response.
        EzonApi.getWatchFaceList(context, request) { code, msg, response ->
            postWatchFaceListResult(ld, code, msg, response)
        }
        return ld
    }

    private fun postWatchFaceListResult(
        ld: MutableLiveData<Resource<Device.WatchFaceListResponse?>>,
        code: Int,
        msg: String?,
        response: Device.WatchFaceListResponse?
    ) {
        // 失败时不携带数据
        val result: Resource<Device.WatchFaceListResponse?> = if (code == 0) Resource.success(response) else Resource.error(msg!!)
        // postValue hands delivery to the main thread. Observers attached only after the callback
        // see this final value rather than loading.
        ld.postValue(result)
    }

    // 成长值概括
    fun getGrowthValueSummary(context: Context): LiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse?>> {
        val ld = MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse?>>()
        ld.setValue(Resource.loading())
        // Takes no request or user id; only the context is passed to getGrowthValueSummary.
        EzonApi.getGrowthValueSummary(context) { code, msg, response ->
            postGrowthValueSummaryResult(ld, code, msg, response)
        }
        return ld
    }

    private fun postGrowthValueSummaryResult(
        ld: MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse?>>,
        code: Int,
        msg: String?,
        response: UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse?
    ) {
        // As in the other helpers, the failing branch keeps the response and requires a non-null
        // msg.
        val result: Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse?> = if (code == 0) Resource.success(response) else Resource.error(msg!!, response)
        ld.postValue(result)
    }

    // 按查询时间获取成长值明细
    fun getGrowthValueDetails(
        context: Context,
        queryTime: String
    ): LiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse?>> {
        val ld = MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse?>>()
        ld.setValue(Resource.loading())
        // queryTime is passed through without checking, so an empty or malformed value reaches the
        // server as is.
        EzonApi.getGrowthValueDetails(context, queryTime) { code, msg, response ->
            postGrowthValueDetailsResult(ld, code, msg, response)
        }
        return ld
    }

    private fun postGrowthValueDetailsResult(
        ld: MutableLiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse?>>,
        code: Int,
        msg: String?,
        response: UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse?
    ) {
        val result: Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse?> = if (code == 0) Resource.success(response) else Resource.error(msg!!, response)
        ld.postValue(result)
    }

    // 获取个人最佳成绩
    fun getBestPerformance(
        context: Context,
        request: User.UserBestPerformanceRequest
    ): LiveData<Resource<User.UserBestPerformanceResponse?>> {
        val ld = MutableLiveData<Resource<User.UserBestPerformanceResponse?>>()
        ld.setValue(Resource.loading())
        // The request goes to getUserBestPerformance, and the result flows through
        // postBestPerformanceResult like the other helpers.
        EzonApi.getUserBestPerformance(context, request) { code, msg, response ->
            postBestPerformanceResult(ld, code, msg, response)
        }
        return ld
    }

    private fun postBestPerformanceResult(
        ld: MutableLiveData<Resource<User.UserBestPerformanceResponse?>>,
        code: Int,
        msg: String?,
        response: User.UserBestPerformanceResponse?
    ) {
        // Code 0 is the only success; any other code becomes an error carrying msg and the
        // response.
        val result: Resource<User.UserBestPerformanceResponse?> = if (code == 0) Resource.success(response) else Resource.error(msg!!, response)
        ld.postValue(result)
    }
}
