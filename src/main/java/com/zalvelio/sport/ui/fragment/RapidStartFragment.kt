/*
 * Runs a quick vital-signs measurement on a Bluetooth LE device, shows its progress and uploads
 * the result to the server. Pressing start sends rapidTest. If the device accepts, the screen
 * switches to a second panel and a two-minute progress timer starts. A rapidTestAdd push then
 * carries the readings, which are built into testInfo and uploaded on the IO dispatcher; the third
 * panel is shown on success, and rapidTestEnd is sent once the upload finishes. testIdle records
 * whether the device may still be measuring, so onDestroyView knows whether to send rapidTestEnd.
 */
package com.zalvelio.sport.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi

import butterknife.BindView

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.SignsRapidTest
import com.zalvelio.sport.R
import com.zalvelio.sport.view.RoundedVideoView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar

import app.ble.BluetoothLERequestProxy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 * Three LinearLayouts act as screen states: layOne is the start panel, layTwo the running panel
 * with the progress bar, and layThree is shown after a successful upload.
 */
class RapidStartFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    /**
     * Starts as an empty instance and is replaced only when a status 1 result arrives, so the
     * result button passes whatever is current at the time of the click.
     */
    private var testInfo: SignsRapidTest.SignsRapidTestInfo = SignsRapidTest.SignsRapidTestInfo.newBuilder().build()
    /**
     * Read from the "UUID" argument and stamped on each uploaded record; it stays 0 when the
     * arguments are absent.
     */
    private var deviceId: Long = 0
    /**
     * When the "NAME" argument is missing, getString returns null and toString turns that into the
     * text "null".
     */
    private var deviceName: String = ""

    override fun buildTitleTopBar(title_bar: TitleTopBar?) {
        super.buildTitleTopBar(title_bar)
        // 顶部标题栏
        title_bar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        title_bar!!.setTitle(getString(R.string.rapid_test))
        title_bar!!.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        title_bar!!.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
        title_bar!!.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        title_bar!!.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        title_bar!!.setOnTopBarClickCallback(this)
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so startProgressTimer builds a new Timer
     * before it schedules.
     */
    private fun cancelTimer() {
        timer.cancel()
    }

    private var timer = Timer()


    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_rapid_start
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initView(savedInstanceState: Bundle?) {
        val bundle = arguments
        // The arguments are read only when the "REQUEST_CELL" key is present; any exception while
        // reading is printed and the defaults stay in place.
        if (bundle != null && bundle.containsKey("REQUEST_CELL")) {
            try {
                val mRequestCell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell?
                deviceId = bundle.getLong("UUID")
                deviceName = bundle.getString("NAME").toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //体征快测结果
        btnTestResult.setOnClickListener { view: View ->
            val bundle1 = Bundle()
            // The result screen is opened with request code 0, which onActivityResult uses to
            // return to the start panel.
            bundle1.putSerializable("REQUEST_CELL", testInfo)
            FragmentLoaderActivity.showForResult(requireActivity(), "FRAGMENT_RAPID_TEST_RESULT", bundle1, 0)
        }
        //体征快测历史记录
        btnRecord.setOnClickListener { view: View ->
            val bundle = Bundle()
            FragmentLoaderActivity.show(context, "FRAGMENT_RAPID_TEST_RECORD", bundle)
        }
        //开始测量
        btnStartTest.setOnClickListener { view: View ->
            runOnUiThread {
                btnTestIng.text = getString(R.string.rapid_test_wait)
                tvTimer.text = ""
            }
            // The loading dialog stays up until the device answers rapidTest, where
            // hideLoadingForce removes it.
            showLoading(activity?.getString(R.string.rapid_test_wait_title))
            //测量返回结果
            BluetoothLERequestProxy.rapidTest { isSuccess, pull ->
                EZLog.d("onCallback rapidTestStart -----：$pull,status:$isSuccess")
                // This is set to false before the branches, and every failure branch below sets it
                // back to true.
                testIdle = false
                hideLoadingForce()
                if (isSuccess == 0) {
                    if (pull != null && pull.firstValue == 0) {
                        layOne.visibility = View.GONE
                        layTwo.visibility = View.VISIBLE
                        startProgressTimer()
                        // Toasts are launched in MainScope, which runs them on the main
                        // dispatcher.
                        MainScope().launch { showToast(activity?.getString(R.string.rapid_test_start_title) ?: "") }
                    } else {
                        testIdle = true
                        cancelTimer()
                        MainScope().launch {
                            when (pull?.firstValue) {
                                1 -> showToast(activity?.getString(R.string.rapid_test_fail_1) ?: "")
                                2 -> showToast(activity?.getString(R.string.rapid_test_fail_2) ?: "")
                                3 -> showToast(activity?.getString(R.string.rapid_test_fail_3) ?: "")
                                4 -> showToast(activity?.getString(R.string.rapid_test_fail_4) ?: "")
                                5 -> showToast(activity?.getString(R.string.rapid_test_fail_5) ?: "")
                                else -> showToast(activity?.getString(R.string.rapid_test_fail) ?: "")
                            }
                        }
                    }
                } else {
                    testIdle = true
                    cancelTimer()
                }
            }
            // Each press of start registers this callback again, alongside the rapidTest callback.
            BluetoothLERequestProxy.rapidTestAdd { isSuccess, push ->
                EZLog.d("onCallback rapidTestAdd -----：$push,status:$isSuccess")
                // Any result push, good or bad, means the device is no longer measuring, so
                // closing the view will not send rapidTestEnd.
                testIdle = true
                if (isSuccess == 0 && push != null) {
                    val status = push.firstValue
                    if (status == 1) {
                        val zone: TimeZone = TimeZone.getDefault()
                        // rawOffset is in milliseconds and ignores daylight saving; for UTC+8 it
                        // is 28,800,000 / 60000 = 480 minutes.
                        val minute = zone.rawOffset / 60000
                        val request = SignsRapidTest.UploadSignsRapidTestRequest.newBuilder()
                        testInfo = SignsRapidTest.SignsRapidTestInfo.newBuilder()
                            .setDeviceId(deviceId)
                            .setDeviceName(deviceName)
                            .setTimestamp(System.currentTimeMillis())
                            .setTimezone(minute)
                            .setHeartRate(push.secondValue) //心率
                            .setStress(push.fourValue) //压力
                            .setBreathingRate(push.fiveValue) //呼吸率
                            .setOxygen(push.sevenValue) //血氧
                            .setHrv(push.eightValue) //hrv
                            .build()
                        // The request holds a list, and this test adds exactly one entry to it.
                        request.addList(testInfo)
                        EZLog.d("体征快测 上传服务器:$request")
                        MainScope().launch {
                            // The network call runs on Dispatchers.IO; the views are then updated
                            // back on the main dispatcher.
                            val response = withContext(Dispatchers.IO) {
                                EzonApi.uploadRapidTestList(LibApplication.application, request.build())
                            }
                            if (response != null && response.isSuc) {
                                layOne.visibility = View.GONE
                                layTwo.visibility = View.GONE
                                layThree.visibility = View.VISIBLE
                            } else {
                                showToast(activity?.getString(R.string.rapid_test_upload_fail) ?: "")
                            }
                            // The device is told to end the test once the upload has finished,
                            // whether or not the server accepted it.
                            BluetoothLERequestProxy.rapidTestEnd { endStatus, pull ->
                                EZLog.d("onCallback rapidTestEnd -----：$pull,status:$endStatus")
                            }
                        }
                    } else {
                        EZLog.d("体征快测 else:$status")
                        failRapidTest()
                    }
                    // The progress bar is reset after every push with isSuccess 0, whatever its
                    // status value.
                    bar.setProgress(0, false)
                } else {
                    failRapidTest()
                }
            }
        }

        //测试中
        btnTestIng.setOnClickListener { view: View -> }
        setupVideo()
    }

    /**
     * Returns the screen to the start panel and shows the general failure toast.
     */
    private fun failRapidTest() {
        layOne.visibility = View.VISIBLE
        layTwo.visibility = View.GONE
        layThree.visibility = View.GONE
        MainScope().launch { showToast(activity?.getString(R.string.rapid_test_fail) ?: "") }
    }


    @BindView(R.id.lay_rapid_start_one)
    lateinit var layOne: LinearLayout

    @BindView(R.id.lay_rapid_start_two)
    lateinit var layTwo: LinearLayout

    @BindView(R.id.lay_rapid_start_three)
    lateinit var layThree: LinearLayout

    @BindView(R.id.horizontal_progress_bar)
    lateinit var bar: ProgressBar

    @BindView(R.id.btn_rapid_start)
    lateinit var btnStartTest: Button

    @BindView(R.id.btn_rapid_test_ing)
    lateinit var btnTestIng: Button

    @BindView(R.id.btn_rapid_record)
    lateinit var btnRecord: Button

    @BindView(R.id.btn_rapid_result)
    lateinit var btnTestResult: Button

    @BindView(R.id.tv_rapid_test_timer)
    lateinit var tvTimer: TextView

    @BindView(R.id.vv_rapid)
    lateinit var vv: RoundedVideoView

    /**
     * True while no device measurement is believed to be running.
     */
    private var testIdle: Boolean = true

    private fun setupVideo() {
        // 设置要播放的本地视频
        val uri = Uri.parse("android.resource://" + activity?.packageName + "/2131755011")
        vv.setVideoURI(uri)
        // The player is set to loop once prepared, so the video repeats until the view is gone.
        vv.setOnPreparedListener { player ->
            // 设置循环播放
            player.isLooping = true
            // 准备好后自动开始播放
            vv.start()
        }
    }

    /**
     * Request code 0 is the result screen opened from btnTestResult; returning from it shows the
     * start panel again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> {
                layOne.visibility = View.VISIBLE
                layTwo.visibility = View.GONE
                layThree.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is stopped before the device is told to end the test, so no tick updates views
        // after destruction.
        cancelTimer()
        //退出时结束测量
        if (!testIdle) BluetoothLERequestProxy.rapidTestEnd { isSuccess, pull ->
            EZLog.d("onCallback rapidTestEnd -----：$pull,status:$isSuccess")
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun startProgressTimer() {
        bar.setProgress(0, false)
        var progressFloat = 0f
        var addFloat = 100f / (2 * 60f)
        var second = 2 * 60
        // Any earlier countdown is cancelled and replaced, so repeated starts do not run two
        // timers at once.
        timer.cancel()
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                second -= 1
                // The first tick runs at once (delay 0), so the label shows 119 right away.
                runOnUiThread { tvTimer.text = getString(R.string.rapid_test_seds, second) }
                progressFloat += addFloat
                bar.setProgress(progressFloat.toInt(), false)
                // The bar reaches 100 after about 120 ticks, which is about two minutes; the
                // button then reads finished and the timer stops itself.
                if (progressFloat.toInt() == 100) {
                    runOnUiThread {
                        btnTestIng.text = getString(R.string.rapid_test_finish)
                    }
                    cancelTimer()
                }
            }
        }
        // A period of 1000 ms makes each tick one second of the 120-second countdown.
        timer.schedule(timerTask, 0, 1000)
    }

    override fun onTitileClick() {
    }

    override fun onLeftClick() {
        // Closing the activity destroys this view, which sends rapidTestEnd if a test may still be
        // running.
        activity?.finish()
    }

    override fun onRightClick() {
    }


}
