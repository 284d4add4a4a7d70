/*
 * Wraps the account-deletion, mobile-existence and captcha send/verify calls of EzonApi into
 * LiveData of Resource. Each method creates a fresh MutableLiveData, sets loading synchronously
 * and starts the request. The success or error is posted from the callback. Callers get the holder
 * at once and observe it for the outcome, and no state is shared between calls.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.sport.archmvvm.utils.Resource

class MobileRepository {

    fun deleteAccount(context: Context): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        // setValue requires the main thread, so these methods must be called from it. This puts
        // loading in place before the request starts.
        liveData.setValue(Resource.loading())
        EzonApi.deleteAccount(context){
                // postValue lets the callback run on any thread. errorCode 0 is the only success;
                // any other code yields an error that still carries errDesc and the response.
                errorCode, errDesc, response -> liveData.postValue(
            if (errorCode == 0){
                Resource.success(response)
            }else{
                Resource.error(errDesc,response)
            }
        )
        }
        return liveData
    }

    /**
     * 判断手机号是否存在
     */
    fun checkMobileExist(context: Context,request: Bind.ExistMobileRequest): LiveData<Resource<Bind.ExistMobileResponse>> {
        val liveData = MutableLiveData<Resource<Bind.ExistMobileResponse>>()
        liveData.setValue(Resource.loading())
        // Same pattern as deleteAccount. A non-zero code keeps the existence response inside the
        // error, so the caller can still read it.
        EzonApi.checkMobileExists(context, request) { errorCode, errDesc, response ->
            liveData.postValue(
                if (errorCode == 0) {
                    Resource.success(response)
                } else {
                    Resource.error(errDesc, response)
                }
            )
        }
        return liveData
    }

    /**
     * 发送手机验证码
     */
    fun sendMobileCaptcha(context: Context, request: Bind.SendMobileCaptchaRequest): LiveData<Resource<Bind.SendMobileCaptchaResponse>> {
        val liveData = MutableLiveData<Resource<Bind.SendMobileCaptchaResponse>>()
        liveData.setValue(Resource.loading())
        // The captcha request is forwarded unchanged. Its outcome is posted, so observers attached
        // late see only the final value, not loading.
        EzonApi.sendMobileCaptcha(context, request){
                errorCode, errDesc, response -> liveData.postValue(
            if (errorCode == 0){
                Resource.success(response)
            }else{
                Resource.error(errDesc,response)
            }
        )
        }
        return liveData
    }

    /**
     * 校验手机验证码
     */
    fun verifyMobileCaptcha(context: Context,request: Bind.VerifyMobileCaptchaRequest): LiveData<Resource<Bind.VerifyMobileCaptchaResponse>> {
        val liveData = MutableLiveData<Resource<Bind.VerifyMobileCaptchaResponse>>()
        liveData.setValue(Resource.loading())
        // Verification follows the same mapping, with code 0 as success and the response kept on
        // failure.
        EzonApi.verifyMobileCaptcha(context, request) { errorCode, errDesc, response ->
            liveData.postValue(
                if (errorCode == 0) {
                    Resource.success(response)
                } else {
                    Resource.error(errDesc, response)
                }
            )
        }
        return liveData
    }

}
