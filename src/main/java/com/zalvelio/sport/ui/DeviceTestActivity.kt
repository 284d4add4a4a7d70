/*
 * Registers this activity as a BLE connect listener when its view is set up and removes it in
 * onDestroy before the base teardown. Connection callbacks arrive but are ignored, and the layout
 * and top bar ids come unchanged from BaseActivity.
 */
package com.zalvelio.sport.ui

import android.os.Bundle

import app.ble.BleManagerProxy

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult

import com.cyrorio.lib.base.ui.base.BaseActivity

class DeviceTestActivity : BaseActivity(), BleManagerProxy.ConnectListener {
    override fun activityResId(): Int {
        return super.activityResId()
    }

    override fun topBarId(): Int {
        return super.topBarId()
    }

    override fun initView(savedInstanceState: Bundle?) {

        BleManagerProxy.getInstance().addConnectListener(this)

    }


    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
    }

    override fun onDestroy() {
        BleManagerProxy.getInstance().removeConnectListener(this)
        super.onDestroy()
    }
}
