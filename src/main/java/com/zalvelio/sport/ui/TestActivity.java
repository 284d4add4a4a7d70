/*
 * Debug screen whose four buttons each send requestExpQuery through BleManagerProxy with the
 * values 1 to 4. Each callback logs the state, device and string it receives. The activity
 * registers as a BLE connect listener in initView and removes itself in onDestroy; its onConnect
 * and onRightClick do nothing. addLock and releaseLock are paired with onResume and onPause.
 */
package com.zalvelio.sport.ui;

import android.os.Bundle;
import android.view.View;

import app.ble.BleManagerProxy;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;

public class TestActivity extends BaseActivity implements BleManagerProxy.ConnectListener {
    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected int activityResId() {
        return R.layout.test_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BleManagerProxy.getInstance().addConnectListener(this);
        // The click handlers and their callbacks are static and read no activity state.
        findViewById(R.id.btn1).setOnClickListener(TestActivity::onBtn1Click);
        findViewById(R.id.btn2).setOnClickListener(TestActivity::onBtn2Click);
        findViewById(R.id.btn3).setOnClickListener(TestActivity::onBtn3Click);
        findViewById(R.id.btn4).setOnClickListener(TestActivity::onBtn4Click);
    }

    @Override
    public void onConnect(int connectStatus, BLEDeviceScanResult connectedDevice) {

    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    private static void onBtn1Click(View view) {
        EZLog.d("TestActivity ........... click btn1 ");
        // All four callbacks log the same fields; only the query value sent differs.
        BleManagerProxy.getInstance().requestExpQuery(1, TestActivity::logExpQueryState1);
    }

    private static void logExpQueryState1(int state, BLEDeviceScanResult device, String s) {
        EZLog.d("sendExpQuery ....... state :"+ state + ", device :" + device + ", s:" + s);
    }

    private static void onBtn2Click(View view) {
        BleManagerProxy.getInstance().requestExpQuery(2, TestActivity::logExpQueryState2);
    }

    private static void logExpQueryState2(int state, BLEDeviceScanResult device, String s) {
        EZLog.d("sendExpQuery ....... state :"+ state + ", device :" + device + ", s:" + s);
    }

    private static void onBtn3Click(View view) {
        BleManagerProxy.getInstance().requestExpQuery(3, TestActivity::logExpQueryState3);
    }

    private static void logExpQueryState3(int state, BLEDeviceScanResult device, String s) {
        EZLog.d("sendExpQuery ....... state :"+ state + ", device :" + device + ", s:" + s);
    }

    private static void onBtn4Click(View view) {
        BleManagerProxy.getInstance().requestExpQuery(4, TestActivity::logExpQueryState4);
    }

    private static void logExpQueryState4(int state, BLEDeviceScanResult device, String s) {
        EZLog.d("sendExpQuery ....... state :"+ state + ", device :" + device + ", s:" + s);
    }

    @Override
    protected void onDestroy() {
        BleManagerProxy.getInstance().removeConnectListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock is released on every pause, so the one taken in onResume is held only while the
        // screen is in the foreground.
        releaseLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addLock();
    }
}
