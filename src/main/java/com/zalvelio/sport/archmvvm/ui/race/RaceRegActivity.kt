/*
 * Shows one race's registration page: the race from the launching intent is loaded into a web
 * view, and the bottom button is set from race and registration status to open the rank list,
 * register through the API, or stay disabled. File-chooser requests from the web view go to an
 * image capture helper. The helper's finished bitmap is saved as a PNG in the bitmap cache and
 * returned through the stored callback, or the callback gets null on cancel or failure. The helper
 * is created in initView and dereferenced with !! in the activity and permission result callbacks,
 * so those must come after initView.
 */
package com.zalvelio.sport.archmvvm.ui.race

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.ValueCallback
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.proxy.ImageCaptureHelper
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import kotlinx.android.synthetic.main.activity_race_reg.*
import kotlinx.coroutines.delay
import toast.ToastUtils
import java.io.File
import java.io.FileOutputStream

class RaceRegActivity : BaseActivity(), UnRefreshCtrlbarWebView.WebViewActionListener,
    UnRefreshCtrlbarWebView.CanBackListener, UnRefreshCtrlbarWebView.FilePickListener,
    ImageCaptureHelper.CaptureCallback {

    lateinit var raceInfo: Race.RaceInfo

    private var titleName: String? = null
    /**
     * Pending file-chooser callback from onPick; onFinished and onCancel clear it after answering,
     * so each callback is answered at most once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var avatarEditProxy: ImageCaptureHelper? = null

    private fun performShowPickDialog(haveAnim: Boolean) {
        // Limits the picture to full screen width and screen height minus dp30. For example, a
        // 1080x2340 screen with dp30 at 90px gives 1080x2250.
        avatarEditProxy!!.setPicSize(
            DeviceUtils.getScreenWidth(this),
            DeviceUtils.getScreenHeigth(this) - resources
                .getDimensionPixelOffset(R.dimen.dp30)
        )
        avatarEditProxy!!.showPickerDialog(haveAnim)
    }

    override fun canShowClose(closeable: Boolean) {
    }

    override fun onReviceTitle(title: String?) {

    }

    override fun activityResId(): Int {
        return R.layout.activity_race_reg
    }

    override fun exit() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        webview.setOnFilePickListener(this)
        avatarEditProxy = ImageCaptureHelper(this)
        avatarEditProxy!!.setCallback(this)
        webview.setOnCanBackListener(this)
        webview.setOnWebViewActionListener(this)
        // The cast throws if the extra is missing or of another type; show() in the companion
        // object is what puts it there.
        raceInfo = intent.getSerializableExtra(KEY_RACE_INFO) as Race.RaceInfo
        title_bar.setTitle(raceInfo.title)
        if (!TextUtils.isEmpty(raceInfo.url)) {
            // Loads the page 200 ms later on the main context; the safe call skips loading if the
            // view is already gone.
            launchCoroutine {
                delay(200)
                withMainContext { webview?.loadUrl(raceInfo.url) }
            }
        }
        titleTopBar?.setTitle(raceInfo.title)
        // A running race not open for registration, or an ended race, gets an enabled rank-list
        // button and returns early. A running race open for registration keeps the layout label
        // and falls through to reg(). For example, a race that is neither running nor ended with
        // will_reg shows will_apply and ends up gray and disabled.
        if(raceInfo.raceStatus == Race.RaceLable.beginning) {
            if(raceInfo.regStatus != Race.RegLable.can_reg) {
                tv_reg.isEnabled = true
                tv_reg.text = getString(R.string.rank)
                tv_reg.setBackgroundColor(resources.getColor(R.color.green_sport))
                tv_reg.setTextColor(resources.getColor(R.color.ezon_line_white_color))
                tv_reg.setOnClickListener {
                    RankListActivity.show(this, raceInfo)
                }
                return
            }
            // A running race open for registration keeps the layout's label
        } else if(raceInfo.raceStatus == Race.RaceLable.has_ended) {
            tv_reg.isEnabled = true
            tv_reg.text = getString(R.string.rank)
            tv_reg.setBackgroundColor(resources.getColor(R.color.green_sport))
            tv_reg.setTextColor(resources.getColor(R.color.ezon_line_white_color))
            tv_reg.setOnClickListener {
                // Re-checks the status on the current raceInfo at click time, not only when the
                // listener was set.
                if(raceInfo.raceStatus == Race.RaceLable.has_ended) {
                    RankListActivity.show(this, raceInfo)
                }
            }
            return
        } else {
            // Only races that are neither running nor ended reach this label choice; an unknown
            // registration status reads as already registered.
            tv_reg.text = getString(
                when {
                    raceInfo.regStatus == Race.RegLable.can_reg -> R.string.apply;
                    raceInfo.regStatus == Race.RegLable.will_reg -> R.string.will_apply;
                    raceInfo.regStatus == Race.RegLable.reg_ended -> R.string.apply_finish;
                    else -> R.string.has_reg;
                }
            )
        }
        // Only can_reg enables registering; every other status is shown gray and disabled.
        reg(raceInfo.regStatus == Race.RegLable.can_reg)
    }

    private fun reg(isCanReg: Boolean) {
        tv_reg.setBackgroundColor(if(isCanReg) resources.getColor(R.color.green_sport) else (getColorFromAttr(R.attr.ezon_bg_system_gray)))
        tv_reg.setTextColor(if(isCanReg) resources.getColor(R.color.ezon_line_white_color) else (getColorFromAttr(R.attr.ezon_text_gray)))
        tv_reg.isEnabled = isCanReg
        tv_reg.setOnClickListener {
            showLoading()
            // Loading stays visible until the API callback. Result code 0 locks the button as
            // registered and posts a refresh event on the race channel so listeners reload the
            // race list. Any other code shows the server message or a fallback tip and leaves the
            // button enabled for another try.
            EzonApi.regRace(this, raceInfo.raceId.toInt()) { resultCode, errorMsg, regResponse ->
                hideLoading()
                if(resultCode == 0) {
                    ToastUtils.show(getString(R.string.reg_suc))
                    tv_reg.text = getString(R.string.has_reg)
                    tv_reg.setTextColor((getColorFromAttr(R.attr.ezon_text_gray)))
                    tv_reg.setBackgroundColor(getColorFromAttr(R.attr.ezon_bg_system_gray))
                    tv_reg.isEnabled = false
                    LiveDataEventBus.getInstanceLazy().getChannel("EzonRaceRefreshEventChannel", LiveDataEventData::class.java).post(
                        LiveDataEventData("EVENT_BUS_KEY_REFRESH_RACE_LIST"))
                } else {
                    ToastUtils.show(errorMsg ?: getString(R.string.apply_fail_tip))
                }
            }
        }
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun onCanBack(canGoBack: Boolean) {

    }

    /**
     * The file name uses the current time, which keeps separate captures from overwriting each
     * other. PNG is lossless, so the quality value 100 has no effect.
     */
    override fun onFinished(bitmap: Bitmap) {
        try {
            val name = System.currentTimeMillis().toString() + "_web.png"
            val avatarFile = File(ConstantValue.DIR_BITMAP_CACHES, name)
            val fos = FileOutputStream(avatarFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            // The callback may already be answered or absent, so the file is written but not
            // reported.
            if (filePathCallback != null) {
                val results = arrayOf(Uri.fromFile(avatarFile))
                filePathCallback!!.onReceiveValue(results)
                filePathCallback = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A write failure answers the pending callback with null instead of leaving it
            // unanswered.
            onCancel()
        }
    }

    override fun onCancel() {
        if (filePathCallback != null) {
            // A null value tells the web view that no file was chosen.
            filePathCallback!!.onReceiveValue(null)
            filePathCallback = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Pauses and resumes the web view together with the activity lifecycle.
        webview.resume()
    }

    override fun onPause() {
        super.onPause()
        webview.pause()
    }

    override fun onDestroy() {
        if (avatarEditProxy != null) {
            avatarEditProxy!!.release()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks the web view's own history, and only leaves the activity when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the helper, which handles its own camera and gallery request codes.
        avatarEditProxy!!.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded too, so the helper can continue a capture that was
        // waiting on a grant.
        avatarEditProxy!!.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onPick(filePathCallback: ValueCallback<Array<Uri>>) {
        // A new pick replaces any earlier callback without answering it.
        this.filePathCallback = filePathCallback
        performShowPickDialog(true)
    }

    override fun onLeftClick() {
        finish()
    }

     companion object {

         private const val KEY_RACE_INFO = "KEY_RACE_INFO"

         /**
          * The only shown way to start this screen with the race info extra that initView
          * requires.
          */
         fun show(context: Context, raceInfo: Race.RaceInfo) {
             val intent = Intent(context, RaceRegActivity::class.java)
             intent.putExtra(KEY_RACE_INFO, raceInfo)
             context.startActivity(intent)
         }
    }
}
