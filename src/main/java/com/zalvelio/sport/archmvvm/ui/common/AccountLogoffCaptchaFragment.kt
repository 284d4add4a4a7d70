/*
 * Checks a captcha sent to the cached user's mobile number before account log-off. initView reads
 * the number and area code from the user cache. If there is no number, it goes straight to the
 * log-off screen. Otherwise it injects the view model and starts observing, which also sends the
 * first captcha. The captcha button follows view-model state: loading shows sending, a sent result
 * starts the countdown, and a failed send resets it. The top bar's right text submits the typed
 * code, and a verified result opens the log-off screen and closes this one.
 */
package com.zalvelio.sport.archmvvm.ui.common

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.ClearEditText
import com.zalvelio.sport.view.TimerButton
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject

class AccountLogoffCaptchaFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    @Inject
    lateinit var viewModel: AccountViewModel
    /**
     * Both start empty and are filled only in initView. sendCaptcha and onRightClick both read
     * them.
     */
    private var account: String = ""
    private var areaCode: String = ""
    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // Only the loading state is acted on here. What happens after loading is decided by
        // captchaSentLiveData.
        viewModel.pageLoadingLiveData.observe(this) { resultState ->
            if (resultState.isLoading) {
                view!!.findViewById<TimerButton>(R.id.btn_get_captcha).showSending()
            }
        }
        viewModel.captchaSentLiveData.observe(this) { sent ->
            if (sent) {
                view!!.findViewById<TimerButton>(R.id.btn_get_captcha).startCountdown()
            } else {
                view!!.findViewById<TimerButton>(R.id.btn_get_captcha).resetToRegetCode()
            }
        }
        // A false result does nothing here, so the user stays on this page and can retry.
        viewModel.captchaVerifiedLiveData.observe(this) { verified ->
            if (verified) {
                FragmentLoaderActivity.show(requireContext(), "FRAGMENT_LOG_OFF")
                finish()
            }
        }

        // The first send comes after all observers are registered, so its loading and sent events
        // reach the button. Later sends come from button taps.
        sendCaptcha()
        view!!.findViewById<TimerButton>(R.id.btn_get_captcha).setOnClickListener { sendCaptcha() }
    }

    private fun sendCaptcha() {
        // In the isEzonHealth build the request carries no area code. Otherwise the stored
        // area-code string is parsed to an int.
        val requestBuilder = if (LibApplication.isEzonHealth) {
            Bind.SendMobileCaptchaRequest.newBuilder()
                .setMobile(account)
        } else {
            Bind.SendMobileCaptchaRequest.newBuilder()
                .setMobile(account)
                .setAreaCode(NumberUtils.getInt(areaCode))
        }
        viewModel.sendCaptcha(requestBuilder.build())
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        titleTopBar?.let {
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.setTitle(R.string.email_code)
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setRightText(getString(R.string.title_next))
            it.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.rightTextView.setTextColor(it.resources.getColor(R.color.color_E34E4E))
            it.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_logoff_valid_captcha
    }

    override fun initView(savedInstanceState: Bundle?) {
        val userProfileResponse = UserCacheManager.getInstance().userInfo
        // If there is no cached profile, account stays empty and the check below leaves the page.
        userProfileResponse?.let {
            account = it.mobile.mobile
            areaCode = it.mobile.areaCode
        }
        // With no mobile number, the captcha step is skipped and the log-off screen opens
        // directly. The return stops injection and observing.
        if (TextUtils.isEmpty(account)) {
            FragmentLoaderActivity.show(requireContext(), "FRAGMENT_LOG_OFF")
            finish()
            return
        }
        // Injection has to come before observeLiveData because viewModel is lateinit.
        DeviceFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)
        observeLiveData()
    }

    override fun onTitileClick() {
    }

    /**
     * The back arrow closes the page without verifying.
     */
    override fun onLeftClick() {
        finish()
    }

    override fun onRightClick() {
        val captcha = view!!.findViewById<ClearEditText>(R.id.et_captcha).text.toString()
        // An empty code shows a toast and sends no request.
        if (TextUtils.isEmpty(captcha)) {
            showToast(getString(R.string.pls_fill_code))
            return
        }

        // Area code is handled the same way as in sendCaptcha. Mobile and captcha are then set on
        // whichever builder was chosen.
        val requestBuilder = if (LibApplication.isEzonHealth) {
            Bind.VerifyMobileCaptchaRequest.newBuilder()
        } else {
            Bind.VerifyMobileCaptchaRequest.newBuilder()
                .setAreaCode(NumberUtils.getInt(areaCode))
        }
        requestBuilder.setMobile(account)
            .setCaptcha(captcha)

        viewModel.verifyCaptcha(requestBuilder.build())
    }
}
