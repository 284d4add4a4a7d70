/*
 * Shows a translucent prompt for one newly scanned BLE device and walks the user through binding
 * it. A static show() passes the scan result in the intent, and initView reads it, registers for
 * background-search and connect callbacks, and wires the buttons. Pressing bind connects.
 * onConnect then either asks the device for a match code or builds an expected code locally, and
 * showBindDialog asks the user to confirm, type the code or device id, or enter a weight. After a
 * correct entry the device's OTA version is read and the device is added to the user cache before
 * the screen closes. The listeners registered in initView are removed in onDestroy.
 */
package com.zalvelio.sport.archmvvm.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy

import listener.MessageDialogListener

import analytics.Analytics

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import app.util2.ByteUtils
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.ui.SearchDeviceActivity
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog

import kotlinx.android.synthetic.main.activity_new_device_tips.*

import toast.ToastUtils

import store.BLEEventBus

import com.bumptech.glide.load.resource.gif.GifDrawable

//发现新设备后提示绑定的页面
class NewDeviceTipsActivity : BaseActivity(), BleManagerProxy.BackgroundSearchListener,
    BleManagerProxy.ConnectListener {

    companion object{
        /**
         * Sets isShow before starting the activity, so a repeat call while the flag is true starts
         * nothing. The scan result travels as a Parcelable extra under deviceKey.
         */
        fun show(context: Context, result: BLEDeviceScanResult){
            if (isShow) return
            isShow = true
            val intent = Intent(context, NewDeviceTipsActivity::class.java)
            intent.putExtra(deviceKey, result)
            context.startActivity(intent)
        }
        private const val deviceKey = "Device"
        /**
         * Shared by every instance; only show() reads or writes it in this class.
         */
        private var isShow: Boolean = false
    }

    /**
     * The device this screen offers to bind. It is set once in initView and used to limit connect
     * callbacks to this one device.
     */
    private lateinit var firstResult: BLEDeviceScanResult
    /**
     * Keeps onConnect from starting pairing twice for repeated connected events. It is cleared on
     * any non-zero state so a later reconnect can pair again.
     */
    private var hasSendMatchCode: Boolean = false
    /**
     * Filled by getUserInfo on success and required by updateUserInfo; it stays null if that
     * request failed.
     */
    private var mGetUserInfoResponse: User.GetUserInfoResponse? = null

    /**
     * Holds the dialog last built by showBindDialog so onConnect can dismiss it when a connection
     * fails.
     */
    internal var messageDialog: MessageDialog? = null

    //iv_close点击事件，关闭弹窗
    //parent_bottom点击事件，不处理，相当于加了一层遮罩
    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra there is no device to show, so the screen closes at once.
        if (!intent.hasExtra(deviceKey)) {
            finish()
            return
        }
        firstResult = intent.getParcelableExtra<Parcelable>(deviceKey)!! as BLEDeviceScanResult
        tv_watch_type.text = firstResult.name
        // Both registrations are undone in onDestroy.
        BleManagerProxy.getInstance().addBackgroundSearchListener(this)
        BleManagerProxy.getInstance().addConnectListener(this)
        addAction()
        // The device image and dimmed background appear 300 ms after setup.
        postRunnableDelayed({ showDeviceView() }, 300) //初始化view
    }

    override fun activityResId(): Int {
        return R.layout.activity_new_device_tips
    }

    override fun isTranslucentBackground(): Boolean {
        return true
    }

    private fun showDeviceView() {
        loadDeviceImg()
        parent_page.setBackgroundResource(R.color.black_20_alpha)
    }

    private var lastGifDrawable: GifDrawable? = null
    private fun loadDeviceImg() {
        // The device type is mapped to a cached type id, whose string form selects the icon; the
        // color resource from the attribute is the fallback image.
        val gifId = UserCacheManager.getInstance().getDeviceTypeId(firstResult.type).toString()
        EzonApi.displayDeviceTypeIcon(
            gifId, getColorResIdFromAttr(R.attr.img_default_device),
            iv_watch_type
        )
    }


    override fun onDestroy() {
        if (lastGifDrawable != null) {
            lastGifDrawable!!.stop()
        }
        // Clears the image and unregisters the listeners added in initView, so callbacks stop
        // reaching a destroyed screen.
        iv_watch_type.setImageResource(0)
        BleManagerProxy.getInstance().removeBackgroundSearchListener(this)
        BleManagerProxy.getInstance().removeConnectListener(this)
        super.onDestroy()
    }

    override fun finish() {
        // Switches the dimmed background to transparent before the window closes.
        parent_page.setBackgroundResource(R.color.tran)
        super.finish()
    }

    internal fun disconnect(device: BLEDeviceScanResult) {
        // Clears any pending match code before dropping the connection.
        BluetoothLERequestProxy.clearMatchCode(null)
        BleManagerProxy.getInstance().disconnect(device)
    }

    internal fun addDevice(device: BLEDeviceScanResult) {
        // The device is added to the user cache only after its OTA version has been read, and the
        // screen closes from that callback.
        BleManagerProxy.getInstance()
            .readOtaVersion(device) { _, _, otaVersion ->
                UserCacheManager.getInstance()
                    .addDevice(device.type, device.uUid, otaVersion)
                finish()
            }
    }

    private fun isBindDevice(result: BLEDeviceScanResult): Boolean {
        // Returns true at the first entity whose type and uuid match; an empty list gives false.
        val devicesUUID = BLEEventBus.getInstance().deviceEntities
        devicesUUID.forEach { deviceEntity ->
            if (result.compare(deviceEntity.type, deviceEntity.uuid)) {
                return true
            }
        }
        return false
    }

    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
        // Events for a null device, or for any device other than firstResult, are ignored.
        device ?: return
        if (!firstResult.compare(device.type, device.uUid)) {
            return
        }
        hideLoading()
        EZLog.d("state == DEVICE_CONNECTED -> ${state == 0}")
        // State 0 is treated as connected, as the log line shows; any other state is handled as a
        // failure.
        if (state == 0) {
            if (hasSendMatchCode) return
            hasSendMatchCode = true
            // Models accepted by isAcceptedByConfigX, except EBFS and extended models, get their
            // code from the device through getMatchCode. Every other model gets a code built
            // locally.
            if (WatchModelUtils.isAcceptedByConfigX(device.type) && device.type != "EBFS" && !WatchModelUtils.isExtendedModel(
                    device.type
                )
            ) {
                Analytics.onSendMatchCode()
                getMatchCode(device)
            } else {
                try {
                    // For 017 devices the expected code is the last six characters of uUid; for
                    // example, uUid "A1B2C3D4E5" gives "C3D4E5". Other models get an empty string,
                    // which makes showBindDialog skip code entry. A uUid shorter than six
                    // characters throws, the exception is caught, and no dialog shows.
                    val edKey = if (WatchModelUtils.is017Device(device)) {
                        device.uUid.substring(device.uUid.length - 6)
                    } else {
                        ""
                    }
                    showBindDialog(edKey, device)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            hasSendMatchCode = false
            EZLog.d("messageDialog != null && messageDialog.isShowing() -> ${messageDialog != null && messageDialog!!.isShowing}")
            if (messageDialog != null && messageDialog!!.isShowing) {
                messageDialog!!.dismiss()
            }
            ToastUtils.showToast(getString(R.string.text_connect_failed))
        }
    }

    /**
     * 显示绑定确认对话框
     */
    private fun showBindDialog(result: String, device: BLEDeviceScanResult) {
        EZLog.d("showBindDialog...... bind dialog success")
        messageDialog = MessageDialog(this)
        messageDialog!!.setDismissible(false)
        // An empty expected code or a band device needs no code. EBFS scales ask for weight with
        // the buttons hidden, and other devices get a plain bind confirmation.
        if (TextUtils.isEmpty(result) || WatchModelUtils.isBandDevice(device)) {
            if (WatchModelUtils.isEbfsScanResult(device)) {
                messageDialog!!.setTitle("")
                messageDialog!!.setButtonsHidden(true)
                messageDialog!!.setGravity(Gravity.START)
                messageDialog!!.setText(getString(R.string.text_device_check_weight_tips, "（kg）："))
                messageDialog!!.setInputEnabled(true)
                messageDialog!!.setAutoDismiss(false)
                // Prefills the weight field asynchronously, so the value may arrive after the
                // dialog is shown.
                getUserInfo()
            } else {
                messageDialog!!.setTitle(getString(R.string.text_device_connect))
                messageDialog!!.setText(getString(R.string.text_device_connect_bind))
            }
        } else {
            // Otherwise the user must type the expected code: six characters of device id for 017
            // devices, or four characters for a match code sent by the device.
            val captchaLength: Int
            if (WatchModelUtils.is017Device(device)) {
                captchaLength = 6
                messageDialog!!.setTitle(getString(R.string.text_input_device_id))
                messageDialog!!.setText(getString(R.string.text_input_device_id_placeholder))
                messageDialog!!.setInputType(1)//设备id
            } else {
                captchaLength = 4
                messageDialog!!.setTitle(getString(R.string.text_device_check_code))
                messageDialog!!.setText(getString(R.string.text_device_check_code_tips))
                messageDialog!!.setInputType(2)
            }
            messageDialog!!.setCaptcha(true, captchaLength)
            // With auto-dismiss off, the dialog stays open after a wrong entry, so onEnter
            // dismisses it itself on success.
            messageDialog!!.setAutoDismiss(false)
        }
        val activity = this
        messageDialog!!.setListener(object : MessageDialogListener {
            override fun onCancel() {
                // Cancelling any variant of the dialog drops the connection.
                disconnect(device)
            }

            override fun onEnter() {
                // Uses the same test as the dialog setup, so this branch runs exactly when a code
                // was requested. Empty or mismatched input shows a toast and returns, leaving the
                // dialog open for another try.
                if (!TextUtils.isEmpty(result) && !WatchModelUtils.isBandDevice(device)) {
                    val captcha = messageDialog!!.inputText
                    if (TextUtils.isEmpty(captcha)) {
                        val toastRes = if (!WatchModelUtils.is017Device(device)) {
                            R.string.text_device_check_code_tips
                        } else {
                            R.string.text_input_device_id_placeholder
                        }
                        ToastUtils.showToast(activity.getString(toastRes))
                        return
                    }
                    if (captcha != result) {
                        val toastRes = if (!WatchModelUtils.is017Device(device)) {
                            R.string.text_error_captcha
                        } else {
                            R.string.text_input_device_id_error
                        }
                        ToastUtils.showToast(activity.getString(toastRes))
                        return
                    } else {
                        messageDialog?.dismiss()
                    }
                } else if (WatchModelUtils.isEbfsScanResult(device)) {
                    if (TextUtils.isEmpty(messageDialog!!.inputText)) {
                        ToastUtils.showToast(activity.getString(R.string.text_device_check_weight_tips, ""))
                        return
                    }

                    try {
                        // Non-numeric weight text makes toFloat throw; the toast is shown and the
                        // dialog stays open. A parsed weight is sent, and its result arrives later
                        // as a separate toast.
                        updateUserInfo(messageDialog!!.inputText.toFloat())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showToast(activity.getString(R.string.text_device_error_weight_tips))
                        return
                    }
                    messageDialog?.dismiss()
                }
                // The match code is cleared only when one was used, before the device is added.
                if (!TextUtils.isEmpty(result) && !WatchModelUtils.isBandDevice(device)) {
                    BluetoothLERequestProxy.clearMatchCode(null)
                }
                // Reached in every case that did not return early, including the plain
                // confirmation.
                activity.addDevice(device)
            }
        })
        messageDialog?.show()
    }

    /**
     * 发送匹配码
     */
    private fun getMatchCode(device: BLEDeviceScanResult) {
        showLoading()
        // hideLoadingForce runs first on every response. Type 0 means body holds the code the user
        // must type; -3 and any other failure show a toast and disconnect.
        BluetoothLERequestProxy.sendMatchCode { responseType, body ->
            hideLoadingForce()
            if (responseType == 0) {
                try {
                    showBindDialog(body, device)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val msg = when (responseType) {
                    -3 -> {
                        R.string.text_device_sport
                    }
                    else -> {
                        R.string.text_device_send_code_failed
                    }
                }
                ToastUtils.showToast(getString(msg))
                disconnect(device)
            }
        }
    }

    //获取信息 将weight赋值
    private fun getUserInfo() {
        UserCacheManager.getInstance().requestUserInfo { code, _, response ->
            if (code == 0) {
                mGetUserInfoResponse = response
                // On failure the field is set to "0"; the response is kept only on success.
                messageDialog!!.inputText = response.weight.toString()
            } else {
                messageDialog!!.inputText = "0"
            }
        }
    }

    //更新用户信息
    internal fun updateUserInfo(userWeight: Float) {
        val builder = User.UpdateUserInfoRequest.newBuilder()
        // Without a cached user-info response, only a failure toast is shown and nothing is sent.
        val userInfo = mGetUserInfoResponse ?: run {
            ToastUtils.showToast(getString(R.string.com_update_fail))
            return
        }
        // Every field is copied from the cached response, and only the weight is replaced by the
        // entered value.
        builder.setNickName(userInfo.nickName)
            .setRealName(userInfo.nickName)
            .setGender(userInfo.gender)
            .setHeight(userInfo.height)
            .setWeight(userWeight)
            .setStep(userInfo.step)
            .setHr(
                User.UserHeartRate.newBuilder()
                    .setMaxHr(userInfo.hr.maxHr)
                    .setRestHr(userInfo.hr.restHr)
            )
            .setBirthday(userInfo.birthday)
        EzonApi.updateUserInfo(this, builder.build()) { code, _, _ ->
            val strRes: Int = if (code == 0) {
                R.string.text_updated
            } else {
                R.string.com_update_fail
            }
            ToastUtils.showToast(getString(strRes))
        }
    }

    private fun addAction() {
        // Taps on the dimmed area or on the close icon close the screen. The empty handler on
        // parent_bottom keeps taps on the card from reaching parent_page.
        parent_page.setOnClickListener {
            finish()
        }
        iv_close.setOnClickListener {
            finish()
        }
        parent_bottom.setOnClickListener { }
        // tv_all opens the full device search and then closes this screen, even if the launch
        // threw.
        tv_all.setOnClickListener {
            try {
                show(SearchDeviceActivity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }
        tv_bind.setOnClickListener {
            Analytics.onBindClick()
            showLoading()
            // recordDevice runs only for devices not already in BLEEventBus's list. The connect
            // itself waits 200 ms.
            if (!isBindDevice(firstResult)) {
                ByteUtils.recordDevice(firstResult.device)
            }
            postRunnableDelayed({
                BleManagerProxy.getInstance().connect(firstResult)
            }, 200)
        }
    }

    /**
     * 显示搜索到的设备
     */
    override fun onBackgroundSearch(action: Int, result: BLEDeviceScanResult) {
        // Action 1 reveals tv_all when a device with a different name turns up during background
        // search; other actions are ignored.
        when (action) {
            1 -> {
                val name = result.name
                if (name != firstResult.name) {
                    tv_all.visibility = View.VISIBLE
                }
            }
        }
    }

}
