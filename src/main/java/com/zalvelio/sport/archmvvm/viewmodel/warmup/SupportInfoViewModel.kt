/*
 * Shows the signed-in user's profile and sends edits to it. The view model registers itself with
 * UserCacheManager, and each non-null profile it receives goes into userInfo. updateBasicInfo and
 * updatePhysicInfo copy the current userInfo value with a few fields changed and pass it to
 * updateUserInfo. That method builds an update request, attaches the repository result to userInfo
 * and maps its status to loading, toast and success signals. Edits do nothing until a profile has
 * arrived, so loadUserInfo has to run first.
 */
package com.zalvelio.sport.archmvvm.viewmodel.warmup

import androidx.lifecycle.MediatorLiveData
import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.repository.UserRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

class SupportInfoViewModel(application: Application) : BaseViewModel(application),
    UserCacheManager.UserInfoListener {
    /**
     * A MediatorLiveData, so that updateUserInfo can attach the repository result to it as a
     * source. It also holds the profile that the update methods edit.
     */
    val userInfo = MediatorLiveData<User.GetUserInfoResponse>()
    private val userRepository: UserRepository = UserRepository()

    /**
     * Only ever posted true, after a successful update, so observers cannot rely on it turning
     * false.
     */
    val updateSuccess = MutableLiveData<Boolean>()

    @JvmOverloads
    fun loadUserInfo(useCache: Boolean = true) {
        // The profile comes back asynchronously through onUserInfo, not as a return value.
        UserCacheManager.getInstance().addUserInfoListener(false, this)
    }

    override fun onUserInfo(userInfoResponse: User.GetUserInfoResponse?) {
        // Null responses are dropped, so userInfo keeps its last profile; postValue lets the
        // callback arrive on any thread.
        if (userInfoResponse != null) {
            userInfo.postValue(userInfoResponse)
        }
    }
    /**
     * 更新基本信息
     */
    fun updateBasicInfo(
        nickname: String,
        gender: User.UserGender,
        birthday: String
    ) {
        EZLog.d("** tqm SupportInfoViewModel updateBasicInfo**")
        // If no profile has arrived yet, the edit is silently ignored and no request is sent.
        userInfo.value?.let {
            val userData = it.toBuilder()
                .setNickName(nickname)
                .setGender(gender)
                .setBirthday(birthday).build()
            updateUserInfo(userData)
        }
    }

    /**
     * 更新身体信息
     */
    fun updatePhysicInfo(height: String, weight: String, step: String) {
        EZLog.d("** tqm SupportInfoViewModel updatePhysicInfo**")

        userInfo.value?.let {
            // toBuilder keeps every other field, so only height, weight and step change; weight is
            // parsed as a float and passed through NumberUtils.keepOneNumber before being stored.
            val userData = it.toBuilder()
                .setHeight(NumberUtils.getInt(height))
                .setWeight(java.lang.Float.valueOf(NumberUtils.keepOneNumber(NumberUtils.getFloat(weight))).toFloat())
                .setStep(NumberUtils.getInt(step))
                .build()
            updateUserInfo(userData)
        }

    }

    private fun updateUserInfo(userData: User.GetUserInfoResponse) {
        // The request is rebuilt field by field from the full profile, so a profile field not
        // copied here is not sent. Heart rate is rebuilt as a new UserHeartRate from maxHr and
        // restHr.
        val request = User.UpdateUserInfoRequest.newBuilder()
            .setNickName(userData.nickName)
            .setRealName(userData.nickName)
            .setGender(userData.gender)
            .setHeight(userData.height)
            .setWeight(userData.weight)
            .setStep(userData.step)
            .setHr(
                User.UserHeartRate.newBuilder()
                    .setMaxHr(userData.hr.maxHr)
                    .setRestHr(userData.hr.restHr)
            )
            .setStravaRefreshToken(userData.stravaRefreshToken)
            .setBirthday(userData.birthday)
            .build()
        val updateUserInfo = userRepository.updateUserInfo(request)
        // LOADING shows the loader. SUCCESS and ERROR hide it and toast the server message, or a
        // local string resource when the message is null.
        installOnceDataSource(userInfo, updateUserInfo) { _, res ->
            EZLog.d("** tqm showToast SupportInfoViewModel res:" + res)
            when (res.status) {
                // success
                Resource.SUCCESS -> {
                    updateSuccess.postValue(true)
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.text_updated))
                }
                // failure
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.com_update_fail))
                }
                // in progress
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }
}
