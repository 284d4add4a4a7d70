/*
 * Holds the signed-in user's profile for a profile screen and sends edits to the server and then
 * to a connected watch. Each setter copies the profile last held in userInfo, changes one field,
 * and passes it to updateUserInfo. When an update succeeds, requestUserInfoInternal fetches the
 * profile again and syncUserInfoToDevice pushes the sent values to the watch. The profile reaches
 * userInfo either through the UserCacheManager listener (fetchUserInfo, then onUserInfo) or
 * through that refetch, and both paths show completeness tips only on first load. Other flows bind
 * or unbind third-party platforms, sign out, and load E7 heart-rate data into e7Data.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.repository.MensesRepository
import com.zalvelio.sport.archmvvm.repository.UserRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.zalvelio.sport.push.PushManager
import com.zalvelio.sport.utils.HeartRateZoneCalculator
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.launch

/**
 * Registers itself as a UserInfoListener in fetchUserInfo and removes itself in onCleared, so the
 * cache manager holds this ViewModel only while it is alive.
 */
class PersonInfoViewModel(application: Application) : BaseViewModel(application),
    UserCacheManager.UserInfoListener {

    private val mensesRepository = MensesRepository()

    private val userRepository = UserRepository()
    /**
     * Set to true by promptE7Hr when the screen should show the E7 heart-rate prompt. It uses
     * setValue, so promptE7Hr must run on the main thread.
     */
    private val e7HrTip = MutableLiveData<Boolean>()

    /**
     * The last known profile. It feeds the screen, is the base copy that every setter edits, and
     * is the mediator that the bind, unbind, update and fetch requests are attached to.
     */
    private val userInfo = MediatorLiveData<User.GetUserInfoResponse>()
    private val updateSuccess = MediatorLiveData<Boolean>()
    private val e7Data = MediatorLiveData<String>()
    private val logoutSuccess = MediatorLiveData<Boolean>()

    /**
     * Rebuilding the hr sub-message keeps restHr. As in the other set… methods, nothing is sent
     * when userInfo.value is null.
     */
    fun setMaxHr(maxHr: Int) {
        userInfo.value?.let {
            val hrBuilder = it.hr.toBuilder().setMaxHr(maxHr)
            updateUserInfo(it.toBuilder().setHr(hrBuilder).build())
        }
    }


    /**
     * Like every setter here, this sends the whole profile with one field replaced, so any field
     * the user has not yet loaded cannot be edited.
     */
    fun setWeight(weight: Float) {
        userInfo.value?.let {
            updateUserInfo(it.toBuilder().setWeight(weight).build())
        }
    }

    fun getE7HrTipLiveData(): LiveData<Boolean> {
        return e7HrTip.asLiveData()
    }

    fun setStep(step: Int) {
        userInfo.value?.let {
            updateUserInfo(it.toBuilder().setStep(step).build())
        }
    }

    fun setNickName(nickName: String) {
        userInfo.value?.let {
            updateUserInfo(it.toBuilder().setNickName(nickName).build())
        }
    }

    /**
     * Maps the boolean to the enum's numeric value: true sends 1 and false sends 0.
     */
    fun setFlatType(isBritish: Boolean) {
        userInfo.value?.let {
            updateUserInfo(it.toBuilder().setFlatTypeValue(if (isBritish) 1 else 0).build())
        }
    }

    fun setRestHr(restHr: Int) {
        userInfo.value?.let {
            val hrBuilder = it.hr.toBuilder().setRestHr(restHr)
            updateUserInfo(it.toBuilder().setHr(hrBuilder).build())
        }
    }

    fun setBirthday(birthday: String) {
        userInfo.value?.let {
            updateUserInfo(it.toBuilder().setBirthday(birthday).build())
        }
    }

    /**
     * setGender sets this flag. It is cleared once requestUserInfoInternal ends with -1 or 0, so
     * the menses refresh runs only for the fetch that follows a gender change.
     */
    private var genderChanged = false

    fun setGender(gender: User.UserGender) {
        userInfo.value?.let {
            genderChanged = true
            updateUserInfo(it.toBuilder().setGender(gender).build())
        }
    }

    fun setHeight(height: Int) {
        userInfo.value?.let {
            updateUserInfo(it.toBuilder().setHeight(height).build())
        }
    }

    /**
     * Only onUserInfo clears this flag. requestUserInfoInternal reads it but does not reset it.
     */
    var firstLoad: Boolean = true
        private set


    /**
     * 用户信息更新成功的通知
     * @return
     */
    fun getUpdateSuccessLiveData(): LiveData<Boolean> {
        return updateSuccess.asLiveData()
    }

    fun getE7DataLiveData(): LiveData<String> {
        return e7Data.asLiveData()
    }

    fun getLogoutSuccess(): LiveData<Boolean> {
        return logoutSuccess.asLiveData()
    }


    /**
     * 获取用户信息
     * @return
     */
    fun getUserInfoLiveData(): LiveData<User.GetUserInfoResponse> {
        return userInfo.asLiveData()
    }

    /**
     * 解绑第三方
     */
    fun unbindPlatform(platform: Bind.ThirdPlatform) {
        val request = Bind.BindPlatformRequest.newBuilder().setPlatform(platform).build()
        val data = userRepository.unbindPlatform(
            request
        )
        // The update callback receives each Resource state. Error and success show the server
        // message when there is one, or a local fallback string otherwise.
        installOnceDataSource(userInfo, data) { _, res ->
            when (res.status) {
                Resource.ERROR -> {
                    showToast(
                        res.message
                            ?: LibApplication.getString(R.string.unbind_fail)
                    )
                }
                Resource.SUCCESS -> {
                    showToast(
                        res.message
                            ?: LibApplication.getString(R.string.unbind_success)
                    )
                }
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    /**
     * 绑定第三方
     * @param platform     第三方平台
     */
    fun bindPlatform(
        open_id: String,
        union_id: String,
        nickName: String,
        iconUrl: String,
        gender: User.UserGender,
        platform: Bind.ThirdPlatform
    ) {
        // Uses Kotlin property syntax on the generated protobuf builder, so each assignment calls
        // the matching setter before build().
        val request = Bind.BindPlatformRequest.newBuilder().apply {
            this.platform = platform
            this.nickName = nickName
            this.iconUrl = iconUrl
            this.gender = gender
            this.openId = open_id
            this.unionId = union_id
        }.build()
        EZLog.d("Login- platform- setting:$request")
        val data = userRepository.bindPlatform(
            request
        )
        installOnceDataSource(userInfo, data) { _, res ->
            when (res.status) {
                Resource.ERROR -> {
                    showToast(
                        res.message
                            ?: LibApplication.getString(R.string.bind_fail)
                    )
                }
                Resource.SUCCESS -> {
                    showToast(
                        res.message
                            ?: LibApplication.getString(R.string.bind_success)
                    )
                }
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }


    /**
     * 更新用户info
     * @param userInfo
     */
    private fun updateUserInfo(userInfo: User.GetUserInfoResponse) {
        // Copies every field from the full profile, not just the one that changed. A single edit
        // therefore also resends the stored height, weight, heart-rate values, birthday and the
        // rest.
        val request = User.UpdateUserInfoRequest.newBuilder()
            .setFlatType(userInfo.flatType)
            .setNickName(userInfo.nickName)
            .setRealName(userInfo.nickName)
            .setGender(userInfo.gender)
            .setHeight(userInfo.height)
            .setWeight(userInfo.weight)
            .setStep(userInfo.step)
            .setHr(
                User.UserHeartRate.newBuilder()
                    .setMaxHr(userInfo.hr.maxHr)
                    .setRestHr(userInfo.hr.restHr)
            )
            .setStravaRefreshToken(userInfo.stravaRefreshToken)
            .setBirthday(userInfo.birthday)
            .build()

        val data = userRepository.updateUserInfo(request)
        // The source is attached to the outer userInfo mediator, not to the parameter of the same
        // name.
        installOnceDataSource(this.userInfo, data) { _, resource ->
            when (resource.status) {
                Resource.ERROR -> {
                    hideLoading()
                    showToast(
                        resource.message ?: LibApplication.getString(R.string.com_update_fail)
                    )
                }
                // On success this signals observers, refetches so userInfo holds the server's
                // copy, then syncs the watch. The sync uses the request that was just sent, not
                // the refetched profile.
                Resource.SUCCESS -> {
                    updateSuccess.postValue(true)
                    hideLoading()
                    showToast(
                        resource.message ?: LibApplication.getString(R.string.text_updated)
                    )
                    requestUserInfoInternal()
                    syncUserInfoToDevice(request)
                }
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    /**
     * 更新所有经期信息
     */
    private fun updateMensesData(userInfo: User.GetUserInfoResponse) {
        // The check runs synchronously, before the coroutine starts. This matters because
        // requestUserInfoInternal resets genderChanged right after this call returns.
        if (genderChanged) {
            viewModelScope.launch {
                // When genderValue is 1, stored menses records for this user id are cleared first.
                // The refresh event on RefreshMensesEventChannel is posted in either case.
                if (userInfo.genderValue == 1) {
                    mensesRepository.clearUserMenses(userInfo.id.toString())
                }
                LiveDataEventBus.getInstanceLazy()
                    .getChannel(
                        "RefreshMensesEventChannel",
                        Boolean::class.java
                    )
                    .post(true)
            }
        }
    }

    /**
     * 设置检查个人信息tip
     */
    private fun showIncompleteInfoTip(userInfo: User.GetUserInfoResponse) {
        // Checks one item at a time in a fixed order and stops at the first gap, so at most one
        // toast appears. The order is gender, birthday, height, weight, mobile, WeChat id (only
        // when LibApplication.isLoggedIn is false), avatar, then nickname.
        if (userInfo.gender == User.UserGender.none) {
            showToast(LibApplication.getString(R.string.add_sex))
        } else if (TextUtils.isEmpty(userInfo.birthday)) {
            showToast(LibApplication.getString(R.string.add_year))
        } else if (userInfo.height == 0) {
            showToast(LibApplication.getString(R.string.add_height))
        } else if (userInfo.weight == 0f) {
            showToast(LibApplication.getString(R.string.add_weight))
        } else if (userInfo.mobile == null
            || TextUtils.isEmpty(userInfo.mobile!!.mobile)
        ) {
            showToast(LibApplication.getString(R.string.add_phone))
        } else if ((userInfo.platforms == null
                    || TextUtils.isEmpty(userInfo.platforms!!.wechatId))
            && !LibApplication.isLoggedIn
        ) {
            showToast(LibApplication.getString(R.string.add_wechat))
        } else if (userInfo.icon == null
            || TextUtils.isEmpty(userInfo.icon!!.smallPath)
        ) {
            showToast(LibApplication.getString(R.string.add_head))
        } else if (TextUtils.isEmpty(userInfo.nickName)) {
            showToast(LibApplication.getString(R.string.add_nick))
        }
    }

    /**
     * 计算年龄
     */
    private fun calcAgeFromBirthday(birthday: String): Int {
        // An empty birthday is replaced by a fixed fallback string, so the age passed on is never
        // based on an empty value.
        return HeartRateZoneCalculator.getAge(
            if (TextUtils.isEmpty(birthday)) "19890101" else birthday
        )
    }

    /**
     * 清空用户信息和推送信息
     */
    private fun clearLoginData() {
        // The user id must be read before clearUserCache runs, because the push unbind needs it.
        val userId: String = UserCacheManager.getInstance().getUserId()
        val basePushManager = PushManager.getInstance()
        basePushManager.unbindUid(userId)
        SPUtils.setAllSportLoginTips(false)
        UserCacheManager.getInstance().clearUserInfoListeners()
        UserCacheManager.getInstance().clearUserCache()
    }

    /**
     * 退出登录
     */
    fun logout() {
        val data = userRepository.signOut()
        installOnceDataSource(logoutSuccess, data) { _, resource ->
            when (resource.status) {
                // Error and success are handled the same way, so local login data is cleared and
                // logoutSuccess becomes true even when the server sign-out fails.
                Resource.ERROR, Resource.SUCCESS -> {
                    hideLoading()
                    clearLoginData()
                    logoutSuccess.postValue(true)
                }
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    /**
     * 根据true false 确定自动触发还是手动触发
     */
    fun promptE7Hr(isAuto: Boolean) {
        // Reads the cached profile from UserCacheManager, not this ViewModel's userInfo. Example:
        // isAuto=true with complete base info returns at once. isAuto=false with complete info
        // loads E7 data. isAuto=false with, say, height 0 sets the tip.
        val userInfo = UserCacheManager.getInstance().getUserInfo()
        val hasBaseInfo = (userInfo != null
                && userInfo.gender != User.UserGender.none
                && !TextUtils.isEmpty(userInfo.birthday)
                && userInfo.height != 0
                && userInfo.weight != 0f)

        if (isAuto) {
            // An automatic prompt appears only when base info is missing and
            // SPUtils.needShownE7Hr() is true.
            if (hasBaseInfo || !SPUtils.needShownE7Hr()) {
                return
            }
        } else if (hasBaseInfo) {
            requestUserE7Data()
            return
        }
        e7HrTip.setValue(true)

    }


    override fun onUserInfo(userInfo: User.GetUserInfoResponse?) {
        userInfo?.let {
            // The tips run only while userInfo.value is still null and firstLoad is true, so later
            // listener calls do not repeat them.
            if (this.userInfo.value == null && firstLoad) {
                firstLoad = false
                showIncompleteInfoTip(it)
                promptE7Hr(true)
            }
            this.userInfo.postValue(it)
        }
    }


    /**
     * 请求拉去用户信息
     * @param useCache 是否使用缓存
     */
    @JvmOverloads
    fun fetchUserInfo(useCache: Boolean = true) {
        // Passes useCache through to UserCacheManager. The profile then arrives later through
        // onUserInfo.
        UserCacheManager.getInstance().addUserInfoListener(useCache, this)
    }

    /**
     * 请求E7 最大心率数据
     */
    fun requestUserE7Data() {
        // When data is already loaded, this sets the same value again so observers fire without a
        // new request.
        val cached = e7Data.value
        if (cached != null) {
            e7Data.setValue(cached)
            return
        }
        val data = userRepository.getEzhrData()
        installOnceDataSource(e7Data, data) { _, resource ->
            when (resource.status) {
                Resource.ERROR -> {
                    hideLoading()
                    showToast(
                        resource.message ?: LibApplication.getString(R.string.load_failed)
                    )
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    // resource.data may be null, and in that case e7Data becomes null, so the next
                    // call fetches again.
                    e7Data.setValue(resource.data)
                }
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Removes this listener so UserCacheManager stops calling a cleared ViewModel.
        UserCacheManager.getInstance().removeUserInfoListener(this)
    }

    /**
     * 请求拉去用户信息
     */
    private fun requestUserInfoInternal() {
        val data = userRepository.getUserInfo()
        installOnceDataSource(userInfo, data) { _, resource ->
            when (resource.status) {
                Resource.ERROR -> {
                    hideLoading()
                    genderChanged = false
                    showToast(
                        resource.message ?: LibApplication.getString(R.string.load_failed)
                    )
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    resource.data?.let {
                        // Uses the same first-load check as onUserInfo but does not clear
                        // firstLoad. The tips can therefore repeat on later successful fetches
                        // while userInfo.value is still null.
                        if (userInfo.value == null && firstLoad) {
                            showIncompleteInfoTip(it)
                            promptE7Hr(true)
                        }
                        userInfo.postValue(it)
                        updateMensesData(it)
                    }
                    // Cleared after updateMensesData has read it, so a later refetch does not
                    // refresh menses data again.
                    genderChanged = false
                }
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    /**
     * 同步到手表
     * @param s 用户信息
     */
    private fun syncUserInfoToDevice(s: User.UpdateUserInfoRequest) {
        val sportUserInfo = UserInfoEntity()
        // A zero in the request is replaced by a fixed default before sending, so the watch never
        // receives zero for height, weight, step size or heart rates.
        sportUserInfo.height = if (s.height == 0) 165 else s.height
        // Weight is truncated to a whole number before scaling. For example, 72.9 becomes 72,
        // which is sent as 72000, and 0 falls back to 65, which is sent as 65000.
        sportUserInfo.weight = (if (s.weight == 0f) 65f else s.weight).toInt() * 1000
        sportUserInfo.step_size = if (s.step == 0) 85 else s.step
        sportUserInfo.setIs_male(s.gender == User.UserGender.male)
        val birthday = s.birthday
        sportUserInfo.age = calcAgeFromBirthday(birthday)
        sportUserInfo.rest_hr = if (s.hr.restHr == 0) 63 else s.hr.restHr
        sportUserInfo.max_hr = if (s.hr.maxHr == 0) 190 else s.hr.maxHr

        //同步单位
        val device = BleManagerProxy.getInstance().connectedDevice
        // The unit setting is read from SPUtils by the connected device's name. When no device is
        // connected, isMetric is false.
        device?.let {
            sportUserInfo.isMetric = SPUtils.getMetricStatus(device.name)
        } ?: let {
            sportUserInfo.isMetric = false
        }
        // The result callback picks the toast from firmwareType: -3 shows text_device_sport, 0
        // shows sync_suc, and any other value shows sync_fail. keyName is not used.
        BluetoothLERequestProxy.syncNewProtoUserEntity(
            sportUserInfo
        ) { firmwareType, keyName ->
            showToast(
                LibApplication.getString(
                    if (firmwareType == -3) R.string.text_device_sport else if (firmwareType == 0) R.string.sync_suc
                    else R.string.sync_fail
                )
            )
        }
    }
}
