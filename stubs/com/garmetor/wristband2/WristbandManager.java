// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry). It links to a wristband
// over Bluetooth LE with a small protocol of its own on one characteristic (placeholder UUIDs, as no file gives the
// wristband's): a request ('V' the version, 'B' the battery, 'S' the records, 'C' and a command's name) is answered
// by notifications ('V' and the version text, 'B' and the percentage, 'S', a data type and one record each until
// 'E', 'K' for a command taken). A device that offers no such service fails to connect with a ConnectionError and
// the DISCONNECTED state; without a link every command and request fails with NOT_CONNECTED. SyncDataParser
// decodes the records.
package com.garmetor.wristband2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.garmetor.wristband2.bean.BatteryStatus;
import com.garmetor.wristband2.bean.ConnectionError;
import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.bean.DialBinInfo;
import com.garmetor.wristband2.bean.SyncDataRaw;
import com.garmetor.wristband2.bean.WristbandAlarm;
import com.garmetor.wristband2.bean.WristbandConfig;
import com.garmetor.wristband2.bean.WristbandContacts;
import com.garmetor.wristband2.bean.WristbandNotification;
import com.garmetor.wristband2.bean.WristbandVersion;
import com.garmetor.wristband2.bean.config.DrinkWaterConfig;
import com.garmetor.wristband2.bean.config.FunctionConfig;
import com.garmetor.wristband2.bean.config.HealthyConfig;
import com.garmetor.wristband2.bean.config.NotDisturbConfig;
import com.garmetor.wristband2.bean.config.NotificationConfig;
import com.garmetor.wristband2.bean.config.SedentaryConfig;
import com.garmetor.wristband2.bean.config.TurnWristLightingConfig;
import com.garmetor.wristband2.bean.config.WarnBloodPressureConfig;
import com.garmetor.wristband2.bean.config.WarnHeartRateConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Talks to a wristband only through the request-and-notification exchange on SERVICE and
 * CHARACTERISTIC, matching each answer to the oldest waiting request by order alone; in this stub
 * nothing ever emits on observerWristbandMessage, unlike the wristband SDK, which reports the
 * band's own messages there.
 */
public class WristbandManager {
    public static final UUID SERVICE = UUID.fromString("0000fd10-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000fd11-0000-1000-8000-00805f9b34fb");

    private final BehaviorSubject<ConnectionState> connectionState = BehaviorSubject.create();
    private final PublishSubject<ConnectionError> connectionError = PublishSubject.create();
    private final PublishSubject<Integer> wristbandMessage = PublishSubject.create();

    private static IllegalStateException notConnected() {
        return new IllegalStateException("NOT_CONNECTED: no wristband is connected");
    }

    /** What waits for the wristband's answers to one request: true once the answer is whole. */
    private interface Reply {
        boolean take(byte[] value);
    }

    private final Queue<Reply> waiting = new ConcurrentLinkedQueue<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic channel;
    private WristbandConfig config;

    /** Sends a request to the wristband; its answers go to reply, in the order the requests were sent. */
    private synchronized void request(byte[] request, Reply reply) {
        if (!isConnected()) {
            throw notConnected();
        }
        waiting.add(reply);
        channel.setValue(request);
        gatt.writeCharacteristic(channel);
    }

    /**
     * Every set, send, find and restart method goes through here with only its own name, so in
     * this stub their arguments are never sent, and the first notification after the request
     * completes them whatever it holds; the wristband SDK's versions carry the given settings to
     * the band.
     */
    private Completable command(String name) {
        return Completable.create(emitter -> request(("C" + name).getBytes(StandardCharsets.US_ASCII), value -> {
            emitter.onComplete();
            return true;
        }));
    }

    /**
     * This stub's connect uses only the device: userId, bind, sex, age, height and weight are
     * ignored, and CONNECTED follows service discovery alone, unlike the wristband SDK, whose
     * connect hands these user details to the band.
     */
    public void connect(BluetoothDevice device, String userId, boolean bind, boolean sex, int age, int height, int weight) {
        close();
        connectionState.onNext(ConnectionState.CONNECTING);
        gatt = device.connectGatt(WristbandApplication.getApplication(), false, new Link());
    }

    /** The link's events, as the phone's Bluetooth stack reports them. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            if (g != gatt || service == null) {
                connectionError.onNext(new ConnectionError(new IllegalStateException("the device offers no wristband service"), false));
                close();
                return;
            }
            channel = service.getCharacteristic(CHARACTERISTIC);
            g.setCharacteristicNotification(channel, true);
            connectionState.onNext(ConnectionState.CONNECTED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            Reply reply = waiting.peek();
            byte[] value = characteristic.getValue();
            if (g == gatt && reply != null && value != null && value.length > 0 && reply.take(value)) {
                waiting.poll();
            }
        }
    }

    public synchronized void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        waiting.clear();
        config = null;
        if (connectionState.getValue() != null && connectionState.getValue() != ConnectionState.DISCONNECTED) {
            connectionState.onNext(ConnectionState.DISCONNECTED);
        }
    }

    public boolean isConnected() {
        return connectionState.getValue() == ConnectionState.CONNECTED;
    }

    public String getConnectedAddress() {
        return isConnected() ? gatt.getDevice().getAddress() : null;
    }

    /** The settings the connected wristband reported (requestWristbandConfig); none before. */
    public WristbandConfig getWristbandConfig() {
        return config;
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
        return Single.create(emitter -> request(new byte[]{'V'}, value -> {
            config = new WristbandConfig(new WristbandVersion(new String(value, 1, value.length - 1, StandardCharsets.US_ASCII)));
            emitter.onSuccess(config);
            return true;
        }));
    }

    public Single<BatteryStatus> requestBattery() {
        return Single.create(emitter -> request(new byte[]{'B'}, value -> {
            emitter.onSuccess(new BatteryStatus(value[1] & 0xff));
            return true;
        }));
    }

    public Single<DialBinInfo> requestDialBinInfo() {
        // In this stub the dial information is never asked for: the Single always fails with
        // NOT_CONNECTED, even while a wristband is connected, where the SDK requests it from the
        // band.
        return Single.error(notConnected());
    }

    /** The wristband's records, one block a data type, once it has sent them all. */
    public Observable<SyncDataRaw> syncData() {
        Map<Integer, List<byte[]>> records = new LinkedHashMap<>();
        return Observable.create(emitter -> request(new byte[]{'S'}, value -> {
            if (value[0] == 'E') {
                records.forEach((type, datas) -> emitter.onNext(new SyncDataRaw(type, datas, config)));
                emitter.onComplete();
                return true;
            }
            records.computeIfAbsent((int) value[1], type -> new ArrayList<>()).add(Arrays.copyOfRange(value, 2, value.length));
            return false;
        }));
    }

    public Completable setLanguage(int languageType) {
        return command("setLanguage");
    }

    public Completable setUserInfo(boolean sex, int age, int height, float weight) {
        return command("setUserInfo");
    }

    public Completable setExerciseTarget(int step, int distance, int calories) {
        return command("setExerciseTarget");
    }

    public Completable setSedentaryConfig(SedentaryConfig config) {
        return command("setSedentaryConfig");
    }

    public Completable setDrinkWaterConfig(DrinkWaterConfig config) {
        return command("setDrinkWaterConfig");
    }

    public Completable setTurnWristLightingConfig(TurnWristLightingConfig config) {
        return command("setTurnWristLightingConfig");
    }

    public Completable setNotDisturbConfig(NotDisturbConfig config) {
        return command("setNotDisturbConfig");
    }

    public Completable setFunctionConfig(FunctionConfig config) {
        return command("setFunctionConfig");
    }

    public Completable setNotificationConfig(NotificationConfig config) {
        return command("setNotificationConfig");
    }

    public Completable setHealthyConfig(HealthyConfig config) {
        return command("setHealthyConfig");
    }

    public Completable setWarnHeartRateConfig(WarnHeartRateConfig config) {
        return command("setWarnHeartRateConfig");
    }

    public Completable setWarnBloodPressureConfig(WarnBloodPressureConfig config) {
        return command("setWarnBloodPressureConfig");
    }

    public Completable setWeather(Integer currentTemperature, Integer lowTemperature, Integer highTemperature, int weatherCode, String city) {
        return command("setWeather");
    }

    public Completable sendWristbandNotification(WristbandNotification notification) {
        return command("sendWristbandNotification");
    }

    public Completable setAlarmList(List<WristbandAlarm> alarms) {
        return command("setAlarmList");
    }

    public Completable setContactsList(ArrayList<WristbandContacts> contacts) {
        return command("setContactsList");
    }

    public Completable setCameraStatus(Boolean enterCamera) {
        return command("setCameraStatus");
    }

    public Completable findWristband() {
        return command("findWristband");
    }

    public Completable restartWristband() {
        return command("restartWristband");
    }
}
