/*
 * Runs a QR scan for a FragmentActivity. requestPermission asks for the camera, scan fires the
 * scan intent with a one-shot result callback, and onScanContent hands the SCAN_RESULT text to the
 * listeners only between start and stop.
 */
package com.zalvelio.sport.manager.common

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.cyrorio.lib.base.utils.EZLog
import com.permissionx.guolindev.PermissionX

/**
 * QR code scanning: asks for the camera, hands the scan to a barcode scanner app (the ZXing scan
 * intent) and passes the decoded text to the listeners while started.
 */
class QrScanManager private constructor() {

    interface OnScanListener {
        fun onScanContent(content: String?)
    }

    private val listeners = mutableListOf<OnScanListener>()
    private var started = false

    fun addListener(listener: OnScanListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: OnScanListener) {
        listeners.remove(listener)
    }

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    fun requestPermission(activity: Activity?) {
        // PermissionX and the activity result registry both need a FragmentActivity, so any other
        // activity, or null, does nothing.
        if (activity !is FragmentActivity) return
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ -> if (allGranted) scan(activity) }
    }

    private fun scan(activity: FragmentActivity) {
        // Declared first so that the callback can unregister the launcher it belongs to, which
        // frees the "qr_scan" key after the one result.
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = activity.activityResultRegistry.register(
            "qr_scan", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            // A cancelled scan reaches no listener.
            if (result.resultCode == Activity.RESULT_OK) {
                onScanContent(result.data?.getStringExtra("SCAN_RESULT"))
            }
        }
        try {
            launcher.launch(Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE"))
        } catch (e: ActivityNotFoundException) {
            EZLog.d("QrScanManager no scanner app: $e")
            // With no app to handle the intent the callback never runs, so the key is freed here
            // instead.
            launcher.unregister()
        }
    }

    fun onScanContent(content: String?) {
        // Iterates over a copy, so a listener may remove itself during the call; while stopped,
        // results are dropped.
        if (started) listeners.toList().forEach { it.onScanContent(content) }
    }

    companion object {
        private val instance = QrScanManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
