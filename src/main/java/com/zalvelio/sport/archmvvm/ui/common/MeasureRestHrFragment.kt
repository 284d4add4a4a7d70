/*
 * Runs a resting heart rate measurement screen. It checks for a connected device that supports
 * heart rate, runs a timed session that collects readings from the BLE proxy, and shows either an
 * averaged result or a retry prompt. startMeasure waits 10 seconds, switches to measuring, starts
 * a grow/shrink breathing loop, and 110 seconds later resizes the button, whose end runs
 * checkResult. Each accepted reading re-arms a 20-second watchdog, so silence or a disconnect ends
 * the session early through disconnectAndCheckResult. measure_progress is the shared state that
 * gates each entry point.
 */
package com.zalvelio.sport.archmvvm.ui.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.entity.HeartRateData
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.ui.SearchDeviceActivity
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import kotlinx.android.synthetic.main.fragment_measure_resthr.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.jetbrains.anko.textSizeDimen
import kotlin.math.roundToInt

/**
 * 测量静息心率页面
 *
 */
class MeasureRestHrFragment : BaseFragment(), BleManagerProxy.ConnectListener, BleManagerProxy.HeartRateListener {

    /**
     * Holds whichever animation is running. Stop sites remove listeners before cancel because
     * ObjectAnimator.cancel also fires onAnimationEnd, which would start the next breathing phase
     * or call checkResult.
     */
    private var anim: ObjectAnimator?=null
    /**
     * Pixel bounds of the breathing animation, read in initView from the 210dp and 190dp
     * dimensions.
     */
    private var maxSize = 0
    private var minSize = 0

    /**
     * Heart rate values accepted during MEASURING; cleared at each start.
     */
    private val list = mutableListOf<Int>()

    /**
     * One drawable reused and recolored on every frame of setObjectAnimatorSize.
     */
    private val buttonBackground = GradientDrawable()

    /**
     * States advance IDLE, INIT (settling), MEASURING, END; a failed result returns to IDLE.
     */
    private var MEASURE_PROGRESS_IDLE = 0
    private val MEASURE_PROGRESS_INIT = 1
    private val MEASURE_PROGRESS_MEASURING = 2
    private val MEASURE_PROGRESS_END = 3
    private var measure_progress = MEASURE_PROGRESS_IDLE

    override fun fragmentResId(): Int = R.layout.fragment_measure_resthr

    /**
     * Listeners registered here are removed in onDestroyView.
     */
    override fun initView(savedInstanceState: Bundle?) {
        maxSize = resources.getDimensionPixelSize(R.dimen.dp210)
        minSize = resources.getDimensionPixelSize(R.dimen.dp190)
        BleManagerProxy.getInstance().addConnectListener(this)
        BleManagerProxy.getInstance().addHeartRateListener(this)
        checkStatus()
    }

    /**
     * Redraws only in IDLE, so a running or finished session keeps its UI. The button starts a
     * measurement when a heart-rate-capable device is connected, otherwise it opens device search.
     */
    private fun checkStatus(){
        if (measure_progress == MEASURE_PROGRESS_IDLE){
            tv_top_text.text = ""
            if (BleManagerProxy.getInstance().isConnected()) {
                val device = BleManagerProxy.getInstance().getConnectedDevice()
                if (device!=null && device.isSupportHeartRata) {
                    tv_btn.text = getString(R.string.srart)
                    tv_btn.textSizeDimen = R.dimen.dp36
                    tv_bottom_text.text = getString(R.string.tip_measure)
                    tv_btn.setBackgroundResource(R.drawable.bg_red_circle_click)

                    tv_btn.setOnClickListener {
                        startMeasure()
                    }
                    return
                }
            }
            tv_btn.text = getString(R.string.tip_con_bpm_device)
            tv_btn.textSizeDimen = R.dimen.dp18
            tv_bottom_text.text = ""
            tv_btn.setBackgroundResource(R.drawable.bg_gary_circle_click)
            tv_btn.setOnClickListener {
                SearchDeviceActivity.start(context, true)
            }

        }
    }

    /**
     * Ends a session from INIT or MEASURING. Cancelling measureJob drops its pending timers;
     * checkResult then decides the outcome from the readings gathered so far.
     */
    internal fun disconnectAndCheckResult(){
        if (measure_progress != MEASURE_PROGRESS_IDLE && measure_progress != MEASURE_PROGRESS_END){
            measureJob?.cancel()
            checkResult()
        }
    }

    private var penddingJob: Job? = null
    /**
     * Each call cancels the previous wait and starts a fresh 20 seconds, so this fires only after
     * 20 seconds without an accepted reading.
     */
    private fun pendingCheckJob(){
        penddingJob?.cancel()
        penddingJob = launchCoroutine{
            delay(20L*1000)
            withMainContext {
                disconnectAndCheckResult()
            }
        }
    }


    /**
     * Listeners are removed before cancelling so that the end callback of resetSizeAnim doesn't
     * re-enter this method.
     */
    private fun checkResult(){
        anim?.removeAllListeners()
        anim?.cancel()
        penddingJob?.cancel()
        // Fewer than 10 readings falls through to the failure branch.
        if(list.size >= 10){
            val finalList = mutableListOf<Int>()
            list.forEach {
                // Keeps values from 41 to 79 inclusive. With 10 or more readings and none in
                // range, the session fails.
                if (it < 80 && it >= 41){
                    finalList.add(it)
                }
            }
            if (finalList.isNotEmpty()){
                // Example: eight readings of 60 and two of 100 leave eight 60s, averaging 60.
                val resultVal = finalList.average().roundToInt()

                measure_progress = MEASURE_PROGRESS_END

                // Posted to the UI thread since this can be reached from BLE listener callbacks.
                runOnUiThread{
                    tv_btn.isClickable = false
                    tv_btn.text = resultVal.toString()
                    tv_btn.textSizeDimen = R.dimen.dp36
                    tv_bottom_text.text = ""
                    tv_top_text.text = ""
                    tv_btn.setBackgroundResource(R.drawable.bg_red_circle_click)
                }
                return
            }
        }
        // Returning to IDLE lets startMeasure's guard accept a retry.
        measure_progress = MEASURE_PROGRESS_IDLE

        runOnUiThread {
            tv_btn.text = getString(R.string.retry)
            tv_btn.textSizeDimen = R.dimen.dp36
            tv_bottom_text.text = ""
            tv_top_text.text = getString(R.string.tip_fail_measure)
            tv_btn.setBackgroundResource(R.drawable.bg_light_gary_circle_click)

            // Retries only if a heart-rate-capable device is still connected; otherwise
            // checkStatus shows the connect prompt.
            tv_btn.setOnClickListener {
                if (BleManagerProxy.getInstance().isConnected() ) {
                    val device = BleManagerProxy.getInstance().getConnectedDevice()
                    if (device != null && device.isSupportHeartRata) {
                        startMeasure()
                        return@setOnClickListener
                    }
                }
                checkStatus()
            }
        }
    }

    /**
     * Stops the breathing loop, then animates the button from its current width to 200dp over 500
     * ms without recoloring. checkResult runs at the end.
     */
    private fun resetSizeAnim(){
        anim?.removeAllListeners()
        anim?.cancel()
        // The property name resolves by reflection to setObjectAnimatorInitSize.
        anim = ObjectAnimator.ofInt(this,"ObjectAnimatorInitSize", *intArrayOf(tv_btn.measuredWidth,resources.getDimensionPixelSize(R.dimen.dp200)))

        anim?.let {
            it.duration = 500
            it.interpolator = LinearInterpolator()
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    checkResult()
                }
            })
            it.start()
        }
    }

    /**
     * Kept from shrinking and renaming because it is reached only by reflection through the
     * animator property name; public, as the animator's lookup finds public setters only.
     */
    @Keep
    fun setObjectAnimatorInitSize(size: Int) {
        val layoutParams = tv_btn.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        tv_btn.layoutParams = layoutParams
    }


    /**
     * Sets the button size and recolors it by its position between minSize (progress 0) and
     * maxSize (progress 1).
     */
    @Keep
    fun setObjectAnimatorSize(size: Int) {
        val layoutParams = tv_btn.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        tv_btn.layoutParams = layoutParams

        // Example: halfway, progress 0.5 gives rgb(233, 54, 85), since each truncated step, such
        // as -10.5, becomes -10.
        val progress = (size - minSize).toFloat() / (maxSize - minSize)
        buttonBackground.setColor(Color.rgb(243+((222-243)*progress).toInt(), 69+((38-69)*progress).toInt(), 110+((60-110)*progress).toInt()))
        // A radius of maxSize keeps the square drawable circular at any animated size.
        buttonBackground.cornerRadius = maxSize.toFloat()
        tv_btn.setBackgroundDrawable(buttonBackground)

    }

    /**
     * Shrinks from the current width to minSize over a fixed 1500 ms, then starts growing again.
     * The loop runs until its listeners are removed.
     */
    private fun startDecreseAnim(){
        anim = ObjectAnimator.ofInt(this,"ObjectAnimatorSize", *intArrayOf(tv_btn.measuredWidth,minSize))
        anim?.let {
            it.duration = 1500
            it.interpolator = LinearInterpolator()
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    tv_btn.text = getString(R.string.expiration)
                }
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startIncreseAnim()
                }
            })
            it.start()
        }
    }

    private fun startIncreseAnim(){
        anim = ObjectAnimator.ofInt(this,"ObjectAnimatorSize", *intArrayOf(tv_btn.measuredWidth,maxSize))
        anim?.let {
            // Duration scales with the distance left, so growth matches the shrink speed. Example:
            // minSize 570, maxSize 630, width 600 gives 30/60·1500 = 750 ms.
            it.duration = ((maxSize-tv_btn.measuredWidth).toFloat()/(maxSize-minSize)*1500).toLong()
            it.interpolator = LinearInterpolator()
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    tv_btn.text = getString(R.string.inhale)
                }
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startDecreseAnim()
                }
            })
            it.start()
        }
    }


    private var measureJob: Job?=null
    /**
     * Ignored unless IDLE, so repeated taps or callbacks can't start overlapping sessions.
     */
    private fun startMeasure(){
        if (measure_progress != MEASURE_PROGRESS_IDLE){
            return
        }
        list.clear()
        measure_progress = MEASURE_PROGRESS_INIT

        measureJob = launchCoroutine{
            withMainContext {
                tv_btn.isClickable = false
                tv_btn.text = getString(R.string.tip_keep_calm)
                tv_btn.textSizeDimen = R.dimen.dp18
                tv_bottom_text.text = getString(R.string.tip_measure)
                tv_top_text.text = getString(R.string.measuring)
                tv_btn.setBackgroundResource(R.drawable.bg_red_circle_click)
            }
            // Ten seconds of settling in INIT, during which readings are not recorded.
            delay(10L*1000)
            // Readings are accepted from here on.
            measure_progress = MEASURE_PROGRESS_MEASURING
            withMainContext {
                tv_btn.isClickable = false
                tv_btn.textSizeDimen = R.dimen.dp36
                tv_bottom_text.text = ""
                startIncreseAnim()
            }
            // Arms the watchdog so the session ends if no reading arrives in the first 20 seconds.
            pendingCheckJob()

            // After 110 seconds of measuring, resetSizeAnim ends the loop, and checkResult follows
            // about 500 ms later.
            delay(110L*1000)
            withMainContext {
                 resetSizeAnim()
            }
        }
    }


    override fun onHeartRate(heartRateData: HeartRateData?) {
        EZLog.d("dev 心率值 MeasureRestHrFragment onHeartRate")
        if (heartRateData == null){
            return
        }
        // Null and non-positive values are dropped, as are any outside MEASURING.
        if (measure_progress == MEASURE_PROGRESS_MEASURING
            && heartRateData.value > 0){
            list.add(heartRateData.value)
            pendingCheckJob()
        }
    }

    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
        // Any connection change refreshes the idle UI, and a state other than 0 ends an active
        // session.
        checkStatus()

        if (state != 0 ){
            disconnectAndCheckResult()
        }
    }

    override fun buildTitleTopBar(titleBar: TitleTopBar?) {
        titleBar?.let {
            titleBar.setTitle(getString(R.string.text_rest_hr))
            titleBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            titleBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }
    override fun onDestroyView() {
        // Cancelling the jobs and animation without listeners keeps delayed steps from touching
        // views after they are destroyed.
        anim?.removeAllListeners()
        anim?.cancel()
        measureJob?.cancel()
        penddingJob?.cancel()
        BleManagerProxy.getInstance().removeConnectListener(this)
        BleManagerProxy.getInstance().removeHeartRateListener(this)
        super.onDestroyView()
    }
}
