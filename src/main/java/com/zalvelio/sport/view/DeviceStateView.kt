/*
 * Shows a closable warning whenever Bluetooth, network or GPS is off, checking only the services
 * that listenType selects, and hides itself once every selected check passes. Attaching to a
 * window registers a receiver on the application context for Bluetooth, connectivity and
 * location-provider broadcasts. Those broadcasts, the one-shot layout listener added by listenType
 * and a retry timer all reach checkStatus through a main-looper handler message. While an error is
 * shown, showError keeps a check queued five seconds ahead. Detaching drops pending messages and
 * unregisters the receiver.
 */
package com.zalvelio.sport.view

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import app.ble.BleManagerProxy
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.NetworkUtils

/**
 *  设备状态监测，发现异常情况会显示。
 */
class DeviceStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CloseableView(context, attrs, defStyleAttr) {

    /**
     * 必须要调用方设置 进行监测哪种状态
     * 采用 常量 方式组合 都需监测什么类型的状态。
     * 注意布局的tag  dsv_error (监测异常时 会显示在这里), dsv_close( 可以点击关闭 有可能这个存在，也有可能不存在 需要兼容处理 )
     */
    var listenType = 0
        set(value) {
            field = value
            // Each assignment adds a listener that removes itself on the first layout pass, so the
            // new mask is checked once after the next layout. Several assignments made before that
            // layout each add their own listener.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    checkStatus()
                }
            })
        }

    /**
     * Written only by checkStatus. It is false from the start of each check and true once all
     * selected checks have passed. onShown reads it so that, if the latest check passed, the view
     * hides again right after being shown.
     */
    private var statusOk = false
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            checkStatus()
        }
    }

    private val stateReceiver:BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // Connectivity changes wait 5000 ms before checking, while Bluetooth and
                // location-provider changes check at once.
                handler.sendEmptyMessageDelayed(0,5000)
            } else {
                handler.sendEmptyMessage(0)
            }
        }
    }

    /**
     * Prevents registering or unregistering twice, and makes checkStatus a no-op while detached.
     */
    private var receiverRegistered: Boolean = false


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerStateReceiver()


    }

    private fun registerStateReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The export flag constant exists from API 33 onward; older versions use the
                // two-argument overload.
                context.applicationContext.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.applicationContext.registerReceiver(stateReceiver, filter)
            }
            // Checks immediately on attach rather than waiting for the first broadcast.
            handler.sendEmptyMessage(0)
        }
    }


    private fun showError(text: String) {
        findViewWithTag<TextView>("dsv_error")?.let {
            it.text = text
        }

        findViewWithTag<View>("dsv_close")?.let {
            it.setOnClickListener {
                if (parent != null) {
                    hide(true)
                }
            }
        }

        // Replaces any pending message 0 with one five seconds out, so a shown error is re-checked
        // every 5000 ms until a check passes or the view detaches.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 5000)

        if (!isOpen()) {
            show()
        }
    }

    override fun onShown() {
        if (statusOk) {
           hide(false)
        }
    }

    /**
     * Tests the selected bits in the order Bluetooth, network, GPS, and shows only the first
     * failure. Example: LISTEN_BT or LISTEN_GPS is 10. Then 10 and 2 = 2 runs the Bluetooth test,
     * 10 and 4 = 0 skips the network test, and 10 and 8 = 8 runs the GPS test. With listenType 0,
     * every test is skipped and the view hides.
     */
    fun checkStatus() {
        if (!receiverRegistered) {  // 没有注册接收器，不检测了。
            return
        }
        statusOk = false
        if (listenType and LISTEN_BT > 0) {
            if (!BleManagerProxy.getInstance().isBluetoothEnabled()) {
                showError(LibApplication.getResString(R.string.com_gen_text452))
                return
            }
        }
        if (listenType and LISTEN_NET > 0) {
            if (!NetworkUtils.ifNetworkEnable(context)) {
                showError(LibApplication.getResString(R.string.com_gen_text453))
                return
            }
        }
        if (listenType and LISTEN_GPS > 0) {
            if (!GpsStatusUtils.isGpsLocationTurnOn(context)) {
                showError(LibApplication.getResString(R.string.com_gen_text454))
                return
            }
        }
        statusOk = true
        hide(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (receiverRegistered) {
            receiverRegistered = false
            // Cleared before unregistering so no queued check runs after detach.
            handler.removeCallbacksAndMessages(null)
            context.applicationContext.unregisterReceiver(stateReceiver)
        }
    }

    companion object {
        /**
         * Single distinct bits (2, 4, 8), combined with or and tested with and.
         */
        const val LISTEN_BT = 1 shl 1
        const val LISTEN_NET = 1 shl 2
        const val LISTEN_GPS = 1 shl 3
    }
}
