// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// The link never comes up: the state listener hears
// STATE_DISCONNECTED (0) when it is set and on close; sends and queries then go nowhere and get no answer.
package com.crrepa.ble.conn;

import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.crrepa.ble.conn.bean.CRPUserInfo;
import com.crrepa.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.conn.listener.CRPDeviceBatteryListener;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;

/**
 * Holds the state, step, sleep and heart-rate listeners, but in this stub every send, sync, query
 * and measure method has an empty body and isConnected is always false, so no data listener or
 * callback ever hears back; unlike the watch SDK, nothing reaches a watch, and the state listener
 * only gets STATE_DISCONNECTED, when set and on close.
 */
public class CRPBleConnection {
    public static final int STATE_DISCONNECTED = 0;

    private CRPBleConnectionStateListener stateListener;
    private CRPStepChangeListener stepChangeListener;
    private CRPSleepChangeListener sleepChangeListener;
    private CRPHeartRateChangeListener heartRateChangeListener;

    boolean isConnected() {
        return false;
    }

    void close() {
        if (stateListener != null) {
            stateListener.onConnectionStateChange(STATE_DISCONNECTED);
        }
    }

    public void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        stateListener = listener;
        if (listener != null) {
            listener.onConnectionStateChange(STATE_DISCONNECTED);
        }
    }

    public void setStepChangeListener(CRPStepChangeListener listener) {
        stepChangeListener = listener;
    }

    public void setSleepChangeListener(CRPSleepChangeListener listener) {
        sleepChangeListener = listener;
    }

    public void setHeartRateChangeListener(CRPHeartRateChangeListener listener) {
        heartRateChangeListener = listener;
    }

    public void queryDeviceBattery(CRPDeviceBatteryListener listener) {
    }

    public void queryFrimwareVersion(CRPDeviceFirmwareVersionCallback callback) {
    }

    public void syncTime() {
    }

    public void syncStep() {
    }

    public void syncSleep() {
    }

    public void syncPastStep(byte day) {
    }

    public void syncPastSleep(byte day) {
    }

    public void queryTodayHeartRate(int type) {
    }

    public void queryPastHeartRate() {
    }

    public void openTimingMeasureHeartRate(int interval) {
    }

    public void closeTimingMeasureHeartRate() {
    }

    public void startMeasureBloodOxygen() {
    }

    public void startMeasureBloodPressure() {
    }

    public void sendUserInfo(CRPUserInfo userInfo) {
    }

    public void sendGoalSteps(int steps) {
    }

    public void sendDeviceVersion(byte version) {
    }

    public void sendDeviceLanguage(byte language) {
    }

    public void sendMessage(String text, int type, int firmwareVersion) {
    }

    public void sendTimeSystem(byte timeSystem) {
    }

    public void switchCameraView() {
    }

    public void sendAlarmClock(CRPAlarmClockInfo info) {
    }

    public void sendSedentaryReminder(boolean enable) {
    }

    public void sendTodayWeather(CRPTodayWeatherInfo info) {
    }

    public void sendFutureWeather(CRPFutureWeatherInfo info) {
    }

    public void sendWatchFaces(byte face) {
    }
}
