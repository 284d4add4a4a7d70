/*
 * Checks whether the device's Bluetooth adapter is on and, from a fragment, asks the system to
 * turn it on; the user's answer comes back to that fragment's activity-result callback under the
 * given request code.
 */
package com.zalvelio.sport.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.cyrorio.lib.base.utils.EZLog

class BluetoothHelper {

    companion object {
        /**
         * 判断蓝牙是否开启
         */
        fun isBluetoothEnabled(context: Context): Boolean {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val adapter = bluetoothManager.adapter
            // Returns false both when the device has no adapter (null) and when it exists but is
            // off; true only when present and enabled.
            return !(adapter == null || !adapter.isEnabled)
        }

        /**
         * 请求开启蓝牙
         */
        fun requestEnable(activity: Fragment, requestCode:Int = 999) {
            EZLog.d("BleHelper", "** zwt  openBle **")
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
