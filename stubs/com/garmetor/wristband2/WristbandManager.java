// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// No wristband can be reached here: connect() reports a ConnectionError and the DISCONNECTED state through the
// observables the caller subscribed to, every command and request fails with NOT_CONNECTED, and a data sync ends empty.
package com.garmetor.wristband2;

import android.bluetooth.BluetoothDevice;

import com.garmetor.wristband2.bean.BatteryStatus;
import com.garmetor.wristband2.bean.ConnectionError;
import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.bean.DialBinInfo;
import com.garmetor.wristband2.bean.SyncDataRaw;
import com.garmetor.wristband2.bean.WristbandAlarm;
import com.garmetor.wristband2.bean.WristbandConfig;
import com.garmetor.wristband2.bean.WristbandContacts;
import com.garmetor.wristband2.bean.WristbandNotification;
import com.garmetor.wristband2.bean.config.DrinkWaterConfig;
import com.garmetor.wristband2.bean.config.FunctionConfig;
import com.garmetor.wristband2.bean.config.HealthyConfig;
import com.garmetor.wristband2.bean.config.NotDisturbConfig;
import com.garmetor.wristband2.bean.config.NotificationConfig;
import com.garmetor.wristband2.bean.config.SedentaryConfig;
import com.garmetor.wristband2.bean.config.TurnWristLightingConfig;
import com.garmetor.wristband2.bean.config.WarnBloodPressureConfig;
import com.garmetor.wristband2.bean.config.WarnHeartRateConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class WristbandManager {
    private final BehaviorSubject<ConnectionState> connectionState = BehaviorSubject.createDefault(ConnectionState.DISCONNECTED);
    private final PublishSubject<ConnectionError> connectionError = PublishSubject.create();
    private final PublishSubject<Integer> wristbandMessage = PublishSubject.create();

    private static IllegalStateException notConnected() {
        return new IllegalStateException("NOT_CONNECTED: no wristband is connected");
    }

    private static Completable command() {
        return Completable.error(notConnected());
    }

    public void connect(BluetoothDevice device, String userId, boolean bind, boolean sex, int age, int height, int weight) {
        connectionState.onNext(ConnectionState.CONNECTING);
        connectionError.onNext(new ConnectionError(notConnected(), false));
        connectionState.onNext(ConnectionState.DISCONNECTED);
    }

    public void close() {
        if (connectionState.getValue() != ConnectionState.DISCONNECTED) {
            connectionState.onNext(ConnectionState.DISCONNECTED);
        }
    }

    public boolean isConnected() {
        return connectionState.getValue() == ConnectionState.CONNECTED;
    }

    public String getConnectedAddress() {
        return null;
    }

    /** The settings the connected wristband reported; none without a connection. */
    public WristbandConfig getWristbandConfig() {
        return null;
    }

    public Observable<ConnectionState> observerConnectionState() {
        return connectionState;
    }

    public Observable<ConnectionError> observerConnectionError() {
        return connectionError;
    }

    public Observable<Integer> observerWristbandMessage() {
        return wristbandMessage;
    }

    public Single<WristbandConfig> requestWristbandConfig() {
        return Single.error(notConnected());
    }

    public Single<BatteryStatus> requestBattery() {
        return Single.error(notConnected());
    }

    public Single<DialBinInfo> requestDialBinInfo() {
        return Single.error(notConnected());
    }

    public Observable<SyncDataRaw> syncData() {
        return Observable.error(notConnected());
    }

    public Completable setLanguage(int languageType) {
        return command();
    }

    public Completable setUserInfo(boolean sex, int age, int height, float weight) {
        return command();
    }

    public Completable setExerciseTarget(int step, int distance, int calories) {
        return command();
    }

    public Completable setSedentaryConfig(SedentaryConfig config) {
        return command();
    }

    public Completable setDrinkWaterConfig(DrinkWaterConfig config) {
        return command();
    }

    public Completable setTurnWristLightingConfig(TurnWristLightingConfig config) {
        return command();
    }

    public Completable setNotDisturbConfig(NotDisturbConfig config) {
        return command();
    }

    public Completable setFunctionConfig(FunctionConfig config) {
        return command();
    }

    public Completable setNotificationConfig(NotificationConfig config) {
        return command();
    }

    public Completable setHealthyConfig(HealthyConfig config) {
        return command();
    }

    public Completable setWarnHeartRateConfig(WarnHeartRateConfig config) {
        return command();
    }

    public Completable setWarnBloodPressureConfig(WarnBloodPressureConfig config) {
        return command();
    }

    public Completable setWeather(Integer currentTemperature, Integer lowTemperature, Integer highTemperature, int weatherCode, String city) {
        return command();
    }

    public Completable sendWristbandNotification(WristbandNotification notification) {
        return command();
    }

    public Completable setAlarmList(List<WristbandAlarm> alarms) {
        return command();
    }

    public Completable setContactsList(ArrayList<WristbandContacts> contacts) {
        return command();
    }

    public Completable setCameraStatus(Boolean enterCamera) {
        return command();
    }

    public Completable findWristband() {
        return command();
    }

    public Completable restartWristband() {
        return command();
    }
}
