/*
 * Turns the repository's account requests into boolean LiveData that screens observe: the mobile
 * existence check, account deletion, and sending and verifying a captcha. Each public method
 * attaches the repository's LiveData once through installOnceDataSource. Its callback maps
 * LOADING, ERROR and SUCCESS to loading indicators, toasts and a posted result. The private
 * MediatorLiveData fields hold the results, and the matching getters expose them read-only. A call
 * to checkExistAccount can chain into sendCaptcha, so one call can produce both an existence
 * result and a captcha send.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MediatorLiveData

import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.sport.archmvvm.repository.MobileRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R

class AccountViewModel(application: Application) : BaseViewModel(application) {

    private val repository = MobileRepository()

    /**
     * 验证码发送结果
     */
    private val captchaSent = MediatorLiveData<Boolean>()

    /**
     * 验证码发送结果
     */
    val captchaSentLiveData
        get() = captchaSent.asLiveData()

    /**
     * 账号是否存在
     */
    private val existence = MediatorLiveData<Boolean>()
    val existenceLiveData
        get() = existence.asLiveData()

    /**
     * 删除账号结果
     */
    private val deletion = MediatorLiveData<Boolean>()
    val deletionLiveData
        get() = deletion.asLiveData()


    /**
     * 验证码校验结果
     */
    private val captchaVerified = MediatorLiveData<Boolean>()
    val captchaVerifiedLiveData
        get() = captchaVerified.asLiveData()

    /**
     * 校验用户是否存在
     * @param sendCaptchaIfNotExist 账号未存在，发送验证码
     */
    fun checkExistAccount(
        request: Bind.ExistMobileRequest,
        sendCaptchaIfNotExist: Boolean
    ) {
        // The callback also receives LOADING updates, because the once-only install forwards every
        // non-null value and detaches the source only after the first non-LOADING one.
        installOnceDataSource(
            existence,
            repository.checkMobileExist(getApplication(), request)
        ) { _, res ->
            // 状态: 1 开始, -1 失败, 0 成功
            when (res.status) {
                Resource.LOADING -> {
                    showLoading()
                }

                Resource.ERROR -> {
                    hideLoading()
                    // On failure nothing is posted to existence, so observers get no result, only
                    // the toast.
                    showToast(res.message ?: getApplication<Application>().getString(R.string.req_error))
                }

                Resource.SUCCESS -> {
                    hideLoading()
                    // A success with null data posts nothing and leaves existence unchanged.
                    res.data?.let {
                        existence.postValue(it.isExist)

                        // Example: with sendCaptchaIfNotExist true and isExist false, existence
                        // receives false and a captcha is then requested for the same mobile. An
                        // existing account, or a false flag, stops after the existence post.
                        if (sendCaptchaIfNotExist && !it.isExist) {
                            // Area code 0 and changePwd false are fixed here; only the mobile is
                            // copied from the existence request.
                            val captchaRequest = Bind.SendMobileCaptchaRequest.newBuilder()
                                .setAreaCode(0)
                                .setMobile(request.mobile)
                                .setChangePwd(false)
                                .build()
                            // This runs inside a LiveData observer, so it is already on the main
                            // thread and sendCaptcha attaches its source at once, without going
                            // through launchGlobal.
                            sendCaptcha(captchaRequest)
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除账号
     */
    fun deleteAccount() {
        // The deletion outcome comes from the account deletion request. Failure emits false, and
        // success emits the server's success flag when data is present, so a success with null
        // data emits nothing.
        installOnceDataSource(
            deletion,
            repository.deleteAccount(getApplication())
        ) { _, res ->
            when (res.status) {
                Resource.LOADING -> {
                    showLoading()
                }

                Resource.ERROR -> {
                    hideLoading()
                    deletion.postValue(false)
                    showToast(res.message ?: getApplication<Application>().getString(R.string.req_error))
                }

                Resource.SUCCESS -> {
                    hideLoading()
                    res.data?.let {
                        deletion.postValue(it)
                    }
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    @JvmOverloads
    fun sendCaptcha(
        request: Bind.SendMobileCaptchaRequest
    ) {
        installOnceDataSource(
            captchaSent,
            repository.sendMobileCaptcha(getApplication(), request)
        ) { _, res ->
            when (res.status) {
                Resource.LOADING -> {
                    // Unlike the other requests in this class, this one uses the page-level
                    // loading state rather than loadingData.
                    showPageLoading()
                }

                Resource.ERROR -> {
                    hidePageLoading()
                    captchaSent.postValue(false)
                    showToast(res.message ?: getApplication<Application>().getString(R.string.req_error))
                }

                Resource.SUCCESS -> {
                    hidePageLoading()
                    // The sent toast is shown on every SUCCESS, even when data is null and
                    // captchaSent gets no new value.
                    showToast(getApplication<Application>().getString(
                        R.string.text_captcha_sent_format,
                        request.mobile
                    ))
                    if (res.data != null) {
                        captchaSent.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * 验证验证码
     */
    fun verifyCaptcha(
        request: Bind.VerifyMobileCaptchaRequest
    ) {
        installOnceDataSource(
            captchaVerified,
            repository.verifyMobileCaptcha(getApplication(), request)
        ) { _, res ->
            when (res.status) {
                Resource.LOADING -> {
                    showLoading()
                }

                Resource.ERROR -> {
                    hideLoading()
                    // Failure always posts false, so observers see an explicit negative result.
                    captchaVerified.postValue(false)
                    showToast(res.message ?: getApplication<Application>().getString(R.string.req_error))
                }

                Resource.SUCCESS -> {
                    hideLoading()
                    // Any non-null payload counts as verified; its contents are not inspected.
                    if (res.data != null) {
                        captchaVerified.postValue(true)
                    }
                }
            }
        }
    }
}
