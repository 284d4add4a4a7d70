/*
 * Connects the app to a wristband through a shared WristbandManager instead of raw GATT
 * characteristics, and turns app action requests into wristband commands. connectGatt subscribes
 * to the manager's error, state and message streams and then starts the connect. A CONNECTED state
 * leads to queryWristbandConfig, which logs the config and then reads the battery, and only that
 * battery reply calls notifySuccess. A DISCONNECTED state, or a failed config request, schedules a
 * disconnect instead. Every subscription is kept in a weakly referenced list that releaseResources
 * disposes of before it closes the manager.
 */
package ble.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.action.ActionRequest;
import ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import app.util2.ByteUtils;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.mqtt.R;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;
import com.zalvelio.sportwatch.util.AudioCtrlManager;
import com.zalvelio.sportwatch.util.CallHangUpUtil;
import com.garmetor.wristband2.WristbandApplication;
import com.garmetor.wristband2.WristbandManager;
import com.garmetor.wristband2.bean.BatteryStatus;
import com.garmetor.wristband2.bean.ConnectionError;
import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.bean.DialBinInfo;
import com.garmetor.wristband2.bean.WristbandAlarm;
import com.garmetor.wristband2.bean.WristbandConfig;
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
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class Fit829Connector extends BleConnector {

    /**
     * Each subscription made by this connector is held through a WeakReference, so the list never
     * keeps a Disposable alive by itself. track prunes the entries that have been collected or
     * disposed, and releaseResources disposes whatever is still live.
     */
    private List<WeakReference<Disposable>> subscriptions = new ArrayList<>();

    /**
     * The scan result and context go straight to BleConnector along with the literal true. This
     * class only overrides hooks and adds manager-based commands.
     */
    Fit829Connector(Context context, BLEDeviceScanResult scanResult) {
        super(context, scanResult, true);
    }

    /**
     * Maps the integer icon from a WeatherEntity onto the small code that setWeather takes,
     * testing ranges in order so the first match wins. For example, 302 is not below 300, is not
     * 300 or 301, and is at most 304, so it returns 5. 350 falls in the below-400 branch and gives
     * 7, while 313 gives 8. 550 gives 12 and 505 gives 11. Any value of 600 or more returns 0.
     */
    private int mapWeatherIcon(int icon) {
        if (icon == 100) {
            return 1;
        } else if (icon == 104) {
            return 3;
        } else if (icon < 300) {
            return 2;
        } else if (icon == 300 || icon == 301) {
            return 4;
        } else if (icon <= 304) {
            return 5;
        } else if (icon == 305) {
            return 6;
        } else if (icon < 400) {
            // Inside the 306 to 399 range, 313 is the only value with its own code.
            if (icon == 313) {
                return 8;
            }
            return 7;
        } else if (icon == 400) {
            return 9;
        } else if (icon < 500) {
            return 10;
        } else if (icon < 600) {
            // In the 500 to 599 range, only 503 through 508 inclusive map to 11. Every other value
            // in that range maps to 12.
            if (icon >= 503 && icon <= 508) {
                return 11;
            }
            return 12;
        }
        return 0;
    }

    /**
     * Chooses the type byte for a WristbandNotification. The category id is checked first, so a
     * category of 1 or 4 returns that same value whatever the package name is. Otherwise a fixed
     * set of package names each get their own code. A package that is not listed returns -1, which
     * becomes byte 0xFF in the notification.
     */
    private byte mapNotificationType(ENCSNotification encsNotification) {
        if (encsNotification.getCategoryId() == ByteUtils.toByte(1)) {
            return 1;
        } else if (encsNotification.getCategoryId() == ByteUtils.toByte(4)) {
            return 4;
        }
        // The switch on a String throws NullPointerException if getPackageName() returns null, so
        // a notification with no package name must have category 1 or 4 to get past this point.
        switch (encsNotification.getPackageName()) {
            case "com.tencent.mm":
                return 6;
            case "com.tencent.mobileqq":
                return 5;
            case "com.facebook.katana":
                return 7;
            case "com.whatsapp":
                return 12;
            case "com.twitter.android":
                return 8;
            case "com.instagram.android":
                return 10;
            case "com.skype.raider":
                return 16;
            case "jp.naver.line.android":
                return 13;
            case "com.kakao.talk":
                return 15;
            default:
                return -1;
        }
    }

    /**
     * Runs on teardown. It disposes the live tracked subscriptions, empties the list, and then
     * closes the shared manager, which drops the wristband link for every user of that singleton.
     */
    @Override
    protected void releaseResources() {
        EZLog.d("Fit829Connector clear...................");
        // An entry whose referent has already been collected returns null from get() and is
        // skipped.
        for (int i = 0; i < subscriptions.size(); i++) {
            Disposable disposable = subscriptions.get(i).get();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        subscriptions.clear();
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        wristbandManager.close();
    }

    @Override
    protected void connectGatt(BluetoothDevice device) {
        // User profile values feed the connect call. A height or weight of 0 is treated as unset
        // and replaced by 165 or 65, and the weight is truncated to an int.
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        int age = HeartRateZoneCalculator.getAge(userInfo.getBirthday());
        boolean isMale = userInfo.getGender() == User.UserGender.male;
        int height = userInfo.getHeight() == 0 ? 165 : userInfo.getHeight();
        int weight = (int) (userInfo.getWeight() == 0 ? 65 : userInfo.getWeight());
        EZLog.d("Fit829Connector connectGatt ................. age :" + age + ", isBindedDevice :" + isDeviceRegistered() + ",height :" + height + ",weight :" + weight);
        // If the shared manager is already connected to this same address, that link is kept and
        // success is reported at once. If it is connected to another address, it is closed first
        // so the connect below starts fresh.
        if (wristbandManager.isConnected()) {
            if (wristbandManager.getConnectedAddress().equals(device.getAddress())) {
                notifySuccess(0);
                return;
            }
            wristbandManager.close();
        }

        // The three streams are subscribed before connect is called, so state and message events
        // raised during the connect attempt are not missed.
        track(wristbandManager.observerConnectionError().subscribe(connectionError -> logConnectionError(connectionError)));
        // The state subscription is held in a local and tracked only after connect and the timeout
        // have been set up. It reaches the same list as the other subscriptions.
        Disposable connectionStateDisposable = wristbandManager.observerConnectionState().subscribe(connectionState -> onConnectionState(connectionState));
        track(wristbandManager.observerWristbandMessage().subscribe(msgState -> handleWristbandMessage(msgState)));

        // The inverse of isDeviceRegistered() is passed as a flag, so an unregistered device is
        // connected with that flag set to true. The profile values computed above go along with
        // it.
        wristbandManager.connect(device, "1", !isDeviceRegistered(), isMale, age, height, weight);
        // A 30 * 1000 = 30000 delay is passed to the base class connect timeout. It keeps running
        // while the config and battery requests below are in progress.
        scheduleConnectTimeout(30 * 1000);
        track(connectionStateDisposable);
    }

    /**
     * Only logs the error and its retry flag. Connection failures that end the attempt arrive
     * through the DISCONNECTED state instead.
     */
    private static void logConnectionError(ConnectionError connectionError) {
        EZLog.d("Fit829Connector observerConnectionError ................. connectionError.isRetry:" + connectionError.isRetry() + ", connectionError :" + connectionError.getThrowable());
    }

    /**
     * Only two states lead to action. CONNECTED starts the config read, which in turn leads to the
     * battery read and notifySuccess. DISCONNECTED schedules an immediate disconnect in the base
     * class. Every other state is only logged.
     */
    private void onConnectionState(ConnectionState connectionState) {
        EZLog.d("Fit829Connector observerConnectionState ................. connectionState:" + connectionState);
        if (connectionState == ConnectionState.CONNECTED) {
            EZLog.d("Fit829Connector observerConnectionState ................. ConnectionState.CONNECTED connectionState:" + connectionState);
            queryWristbandConfig();
        } else if (connectionState == ConnectionState.DISCONNECTED) {
            EZLog.d("Fit829Connector observerConnectionState ................. ConnectionState.DISCONNECTED connectionState:" + connectionState);
            scheduleDisconnect(0);
        }
    }

    /**
     * Dispatches integer events pushed by the wristband. 1 starts the find-phone alert, 3 or 4
     * stop it, and 2 ends a call. 11 to 15 drive media control: 12 is play or pause, 13 is volume
     * up, 11 is volume down, 14 is next track and 15 is previous track. 0 and any code not listed
     * are ignored. The method is static and uses no connector state.
     */
    private static void handleWristbandMessage(Integer msgState) {
        EZLog.d("Fit829Connector observerWristbandMessage ................. msgState:" + msgState);
        if (1 == msgState) {
            CommandReceiver.startFindPhone();
        } else if (3 == msgState || 4 == msgState) {
            CommandReceiver.stopFindPhone();
        } else if (msgState == 0) {
            //do nothing here
        } else if (12 == msgState) {
            AudioCtrlManager.getInstance().playPause();
        } else if (13 == msgState) {
            AudioCtrlManager.getInstance().volumeUp();
        } else if (11 == msgState) {
            AudioCtrlManager.getInstance().volumeDown();
        } else if (14 == msgState) {
            AudioCtrlManager.getInstance().nextTrack();
        } else if (15 == msgState) {
            AudioCtrlManager.getInstance().previousTrack();
        } else if (2 == msgState) {
            CallHangUpUtil.endCall(BleServiceRegistry.getApplication());
        }
    }

    @Override
    protected void onDeviceConnectStart() {
    }

    /**
     * Message 1000 is the keep-alive loop that startKeepAlive begins.
     */
    @Override
    protected void handleCustomMessage(Message msg) {
        switch (msg.what) {
            // keep-alive: read the battery and repeat every minute
            case 1000:
                readBattery();
                if (otherHandler != null){
                    // Any pending 1000 is removed before the next one is posted, so calling
                    // startKeepAlive again does not start a second loop running in parallel. At
                    // most one delayed keep-alive stays queued, 60 * 1000 = 60000 after the last
                    // one.
                    otherHandler.removeMessages(1000);
                    otherHandler.sendEmptyMessageDelayed(1000,60*1000);
                }
                break;
        }
    }

    @Override
    protected boolean hasHeartRateService(List<BluetoothGattService> gattServices) {
        // Returns false whatever services are passed in. This connector gets its data from the
        // manager streams rather than from a GATT heart-rate service.
        return false;
    }

    @Override
    protected void onCharacteristicData(int notificationType, int type, BluetoothGattCharacteristic characteristic) {

    }

    @Override
    protected boolean onUnsupportedSync(boolean isHistoryData) {
        // Returns false for both history and live sync requests.
        return false;
    }

    /**
     * Posts the first 1000 message at once, and handleCustomMessage then re-posts it every minute.
     * It goes through otherHandler from the base class.
     */
    public void startKeepAlive() {
        otherHandler.sendEmptyMessage(1000);
    }

    /**
     * Battery callback for the keep-alive reads. It broadcasts the percentage but, unlike
     * onBatteryStatusReceived, does not report connect success.
     */
    private void reportBatteryLevel(BatteryStatus batteryStatus) {
        EZLog.d("Fit829Connector performReadBatteryValue......... batteryStatus.getPercentage :" + batteryStatus.getPercentage());
        BroadcastSender.sendBatteryLevel(device, batteryStatus.getPercentage());
    }

    /**
     * A failed keep-alive battery read is broadcast as level -1.
     */
    private void onBatteryReadError(Throwable throwable) {
        BroadcastSender.sendBatteryLevel(device, -1);
    }

    /**
     * Asks the wristband for its dial bin info and reports the result with
     * BroadcastSender.sendOperate for the given address. Status 0 carries a version string, and
     * status -1 carries an empty string.
     */
    public void syncDialBinInfo(final String address) {
        final WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        track(wristbandManager.requestDialBinInfo().subscribe(dialBinInfo -> onDialBinInfo(wristbandManager, address, dialBinInfo),
                throwable -> onDialBinError(address, throwable)));
    }

    /**
     * Builds a slash-joined description from the cached config's raw version, the dial info's LCD
     * value and its tool version. For example, raw "V1", LCD 3 and tool 2 give "V1/3/2". It reads
     * getWristbandConfig from the manager, so it depends on the config fetched during connect.
     */
    private void onDialBinInfo(WristbandManager wristbandManager, String address, DialBinInfo dialBinInfo) {
        WristbandConfig config = wristbandManager.getWristbandConfig();
        WristbandVersion wristbandVersion = config.getWristbandVersion();
        String versionDesc = wristbandVersion.getRawVersion() + "/" + dialBinInfo.getLcd() + "/" + dialBinInfo.getToolVersion();
        BroadcastSender.sendOperate(0, getScanResult(), address, versionDesc);

    }
    private void onDialBinError(String address, Throwable throwable) {
        BroadcastSender.sendOperate(-1, getScanResult(), address, ""); }

    /**
     * Parses the app version from the cached config as an int and multiplies it by 10 before
     * formatting. For example, "12" becomes 120 before formatKMKeepTwoNumber is applied.
     */
    public String getAppVersionDisplay() {
        final WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        WristbandConfig config = wristbandManager.getWristbandConfig();
        WristbandVersion wristbandVersion = config.getWristbandVersion();
        return NumberUtils.formatKMKeepTwoNumber(NumberUtils.getInt(wristbandVersion.getApp()) * 10);
    }

    /**
     * Keep-alive battery read. Its result goes to reportBatteryLevel or onBatteryReadError, so
     * connect success is never reported again from here.
     */
    private void readBattery() {
        EZLog.d("Fit829Connector performReadBatteryValue.........");
        final WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        track(wristbandManager.requestBattery().subscribe(batteryStatus -> reportBatteryLevel(batteryStatus),
                throwable -> onBatteryReadError(throwable)));
    }

    /**
     * Step two of the connect chain, called on CONNECTED. It succeeds into onWristbandConfig and
     * fails into onWristbandConfigError.
     */
    private void queryWristbandConfig() {
        final WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        track(wristbandManager.requestWristbandConfig().subscribe(wristbandConfig -> onWristbandConfig(wristbandManager, wristbandConfig),
                throwable -> onWristbandConfigError(throwable)));
    }

    /**
     * Without a config the connection is torn down at once. notifySuccess is never called, so the
     * connect attempt ends through the disconnect path.
     */
    private void onWristbandConfigError(Throwable throwable) {
        EZLog.d("Fit829Connector requestWristbandConfig fail :" + throwable);
        scheduleDisconnect(0);
    }

    /**
     * The end of the connect chain. The battery level is broadcast first, and then
     * notifySuccess(0) marks the connection usable.
     */
    private void onBatteryStatusReceived(BatteryStatus batteryStatus) {
        EZLog.d("Fit829Connector performReadBatteryValue......... batteryStatus.getPercentage :" + batteryStatus.getPercentage());
        BroadcastSender.sendBatteryLevel(device, batteryStatus.getPercentage());
        notifySuccess(0);
    }

    /**
     * If the battery read fails during connect, -1 is broadcast and notifySuccess is not called.
     * The attempt is then left to the connect timeout or to a disconnect.
     */
    private void onBatteryStatusError(Throwable throwable) {
        BroadcastSender.sendBatteryLevel(device, -1);
    }

    /**
     * Logs the version capabilities and, if present, the sedentary config. It then requests the
     * battery, and that reply is what completes the connect.
     */
    private void onWristbandConfig(WristbandManager wristbandManager, WristbandConfig wristbandConfig) {
        EZLog.d("Fit829Connector wristbandConfig :" + wristbandConfig);
        WristbandVersion wristbandVersion = wristbandConfig.getWristbandVersion();
        EZLog.d("isExtNotDisturb :" + wristbandVersion.isExtNotDisturb());
        EZLog.d("isExtWarnHeartRate :" + wristbandVersion.isExtWarnHeartRate());
        EZLog.d("isWeatherEnabled :" + wristbandVersion.isWeatherEnabled());
        EZLog.d("isSportEnabled :" + wristbandVersion.isSportEnabled());
        EZLog.d("isHeartRateEnabled :" + wristbandVersion.isHeartRateEnabled());
        EZLog.d("isDynamicHeartRateEnabled :" + wristbandVersion.isDynamicHeartRateEnabled());
        EZLog.d("getApp :" + wristbandVersion.getApp());
        EZLog.d("getHardware :" + wristbandVersion.getHardware());
        EZLog.d("getFlash :" + wristbandVersion.getFlash());
        EZLog.d("getSerial :" + wristbandVersion.getSerial());
        EZLog.d("getExtension :" + wristbandVersion.getExtension());
        EZLog.d("getPatch :" + wristbandVersion.getPatch());
        EZLog.d("getProject :" + wristbandVersion.getProject());
        EZLog.d("getRawVersion :" + wristbandVersion.getRawVersion());
        EZLog.d("getPageSupport :" + wristbandVersion.getPageSupport());
        SedentaryConfig sedentaryConfig = wristbandConfig.getSedentaryConfig();
        if (sedentaryConfig != null) {
            EZLog.d("config isEnable: " + sedentaryConfig.isEnable());
            EZLog.d("config isNotDisturbEnable: " + sedentaryConfig.isNotDisturbEnable());
            EZLog.d("config getStart: " + sedentaryConfig.getStart());
            EZLog.d("config getEnd: " + sedentaryConfig.getEnd());
        }

        track(wristbandManager.requestBattery().subscribe(batteryStatus -> onBatteryStatusReceived(batteryStatus),
                throwable -> onBatteryStatusError(throwable)));
    }

    /**
     * Dispatches one ActionRequest by its action string. Each branch casts getData() to the type
     * that action expects and builds a Completable from the manager, so a mismatched data type
     * throws ClassCastException here. An action that is not listed leaves syncResults null:
     * nothing is sent and the callback is never invoked.
     */
    public void writeToWatch(final ActionRequest<Boolean> request) {
        final WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        WristbandConfig config = wristbandManager.getWristbandConfig();
        WristbandVersion wristbandVersion = config.getWristbandVersion();
        EZLog.d("isExtNotDisturb :" + wristbandVersion.isExtNotDisturb());
        EZLog.d("isExtWarnHeartRate :" + wristbandVersion.isExtWarnHeartRate());
        EZLog.d("isWeatherEnabled :" + wristbandVersion.isWeatherEnabled());
        EZLog.d("Fit829Connector writeToWatch action :" + request.action() + ", data :" + request.getData());
        Completable syncResults = null;
        if ("restart_device".equals(request.action())) {
            syncResults = wristbandManager.restartWristband();
        } else if ("SET_USER_INFO".equals(request.action())) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) request.getData();
            // The entity's weight is divided by 1000f before it is sent, so 65000 becomes 65.0.
            syncResults = wristbandManager.setUserInfo(userInfoEntity.is_male(), userInfoEntity.getAge(), userInfoEntity.getHeight(), userInfoEntity.getWeight() / 1000f);
        } else if ("sedentary_reminder".equals(request.action())) {
            LongSeatSettings xLongSeatSettings = (LongSeatSettings) request.getData();
            SedentaryConfig sedentaryConfig = new SedentaryConfig();
            sedentaryConfig.setStart(xLongSeatSettings.getStartTimeMin());
            sedentaryConfig.setEnd(xLongSeatSettings.getEndTimeMin());
            sedentaryConfig.setEnable(xLongSeatSettings.isOpen());
            sedentaryConfig.setNotDisturbEnable(xLongSeatSettings.isLunchBreak());
            syncResults = wristbandManager.setSedentaryConfig(sedentaryConfig);
        } else if ("reminder_drink_water".equals(request.action())) {
            DrinkWaterConfig drinkWaterConfig = (DrinkWaterConfig) request.getData();
            syncResults = wristbandManager.setDrinkWaterConfig(drinkWaterConfig);
        } else if ("hand_on_screen".equals(request.action())) {
            HandOnScreenEntity handOnScreenEntity = (HandOnScreenEntity) request.getData();
            TurnWristLightingConfig turnWristLightingConfig = new TurnWristLightingConfig();
            turnWristLightingConfig.setEnable(handOnScreenEntity.isOpen());
            turnWristLightingConfig.setStart(handOnScreenEntity.getStartTimeMin());
            turnWristLightingConfig.setEnd(handOnScreenEntity.getEndTimeMin());
            syncResults = wristbandManager.setTurnWristLightingConfig(turnWristLightingConfig);
        } else if ("not_disturb".equals(request.action())) {
            EZLog.d("isExtNotDisturb :" + wristbandVersion.isExtNotDisturb());
            NotDisturbConfig notDisturbConfig = new NotDisturbConfig();
            // The data is unboxed from a Boolean and sets only the all-day flag. A null Boolean
            // throws here.
            notDisturbConfig.setEnableAllDay((Boolean) request.getData());
            syncResults = wristbandManager.setNotDisturbConfig(notDisturbConfig);
        } else if ("target_step".equals(request.action())) {
            TargetEntity targetEntity = (TargetEntity) request.getData();
            // Distance is multiplied by 100 and kcal by 1000, while steps pass through unchanged.
            // For example, distance 5 and kcal 300 are sent as 500 and 300000.
            syncResults = wristbandManager.setExerciseTarget(targetEntity.getStep(), targetEntity.getDistance() * 100, targetEntity.getKcal() * 1000);
        } else if ("set_temp_unit".equals(request.action())) {
            // Each FunctionConfig action below builds a fresh config and sets a single flag index:
            // 4 for temperature unit, 2 for time format, 3 for metric unit, 0 for wear way and 1
            // for strengthen test.
            FunctionConfig functionConfig = new FunctionConfig();
            functionConfig.setFlagEnable(4, (Boolean) request.getData());
            syncResults = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("open_24_time_formate".equals(request.action())) {
            FunctionConfig functionConfig = new FunctionConfig();
            // This flag is the inverse of the request, so a true value for 24-hour format clears
            // flag 2.
            functionConfig.setFlagEnable(2, !(Boolean) request.getData());
            syncResults = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_metric_unit".equals(request.action())) {
            FunctionConfig functionConfig = new FunctionConfig();
            functionConfig.setFlagEnable(3, (Boolean) request.getData());
            syncResults = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_wear_way".equals(request.action())) {
            FunctionConfig functionConfig = new FunctionConfig();
            functionConfig.setFlagEnable(0, (Boolean) request.getData());
            syncResults = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_strengthen_test".equals(request.action())) {
            FunctionConfig functionConfig = new FunctionConfig();
            functionConfig.setFlagEnable(1, (Boolean) request.getData());
            syncResults = wristbandManager.setFunctionConfig(functionConfig);
        } else if ("set_weather".equals(request.action())) {
            EZLog.d("isWeatherEnabled :" + wristbandVersion.isWeatherEnabled());
            WeatherEntity weatherEntity = (WeatherEntity) request.getData();
            // The icon goes through mapWeatherIcon, and the temperatures and city name pass
            // through unchanged.
            syncResults = wristbandManager.setWeather(weatherEntity.getDayTemp(), weatherEntity.getDayMinTemp(), weatherEntity.getDayMaxTemp(), mapWeatherIcon(weatherEntity.getIcon()), weatherEntity.getCityName());
        } else if ("set_heart_ctrl".equals(request.action())) {
            EZLog.d("isExtWarnHeartRate :" + wristbandVersion.isExtWarnHeartRate());
            HrWarningSetEntity hrWarningSetEntity = (HrWarningSetEntity) request.getData();
            WarnHeartRateConfig warnHeartRateConfig = new WarnHeartRateConfig();
            // The high heart-rate value and its switch fill the dynamic fields, and the low value
            // and its switch fill the static fields.
            warnHeartRateConfig.setDynamicValue(hrWarningSetEntity.getHighHeartRate());
            warnHeartRateConfig.setDynamicEnable(hrWarningSetEntity.isHrUpSwitch());
            warnHeartRateConfig.setStaticValue(hrWarningSetEntity.getLowHeartRate());
            warnHeartRateConfig.setStaticEnable(hrWarningSetEntity.isHrDownSwitch());
            syncResults = wristbandManager.setWarnHeartRateConfig(warnHeartRateConfig);

        } else if ("set_ancs".equals(request.action())) {
            ANCSEntity ancsEntity = (ANCSEntity) request.getData();
            syncResults = sendAncsConfig(wristbandManager, ancsEntity);
        } else if ("send_notification".equals(request.action())) {
            ENCSNotification ancsNotification = (ENCSNotification) request.getData();
            WristbandNotification wristbandNotification = new WristbandNotification();
            // The name falls back from title to phone number to an empty string. The content is
            // that name, then ": ", then the text. For example, an empty title with phone "123"
            // and text "hi" gives name "123" and content "123: hi".
            String title = TextUtils.isEmpty(ancsNotification.getTitle()) ? (TextUtils.isEmpty(ancsNotification.getPhoneNo()) ? "" : ancsNotification.getPhoneNo()) : ancsNotification.getTitle();
            wristbandNotification.setName(title);
            String body = title + ": " + ancsNotification.getText();
            wristbandNotification.setContent(body);
            wristbandNotification.setType(mapNotificationType(ancsNotification));
            EZLog.d("Fit829Connector  SEND_NOTIFICATION .... getName :"+wristbandNotification.getName()+", getContent:"+wristbandNotification.getContent()+" , getType :"+wristbandNotification.getType());
            syncResults = wristbandManager.sendWristbandNotification(wristbandNotification);
        } else if ("send_notification_done".equals(request.action())) {
            ENCSNotification ancsNotification = (ENCSNotification) request.getData();
            WristbandNotification wristbandNotification = new WristbandNotification();
            String title = TextUtils.isEmpty(ancsNotification.getTitle()) ? (TextUtils.isEmpty(ancsNotification.getPhoneNo()) ? "" : ancsNotification.getPhoneNo()) : ancsNotification.getTitle();
            wristbandNotification.setName(title);
            // Same build as send_notification, except the separator is " :" and the type is fixed
            // at 3 rather than taken from mapNotificationType.
            String body = title + " :" + ancsNotification.getText();
            wristbandNotification.setContent(body);
            wristbandNotification.setType((byte) 3);
            EZLog.d("Fit829Connector  SEND_NOTIFICATION_DONE .... getName :"+wristbandNotification.getName()+", getContent:"+wristbandNotification.getContent()+" , getType :"+wristbandNotification.getType());
            syncResults = wristbandManager.sendWristbandNotification(wristbandNotification);
        } else if ("set_alarm_clock".equals(request.action())) {
            List<AlarmEntity> alarmList = (List<AlarmEntity>) request.getData();
            syncResults = sendAlarmList(wristbandManager, alarmList);
        } else if ("auto_measure_heart".equals(request.action())) {
            HealthyConfig healthyConfig = new HealthyConfig();
            healthyConfig.setStart(0);
            // The window runs from 0 to 23 * 60 + 59 = 1439, which is 23:59 written as minutes, so
            // the request only toggles enable across the whole day.
            healthyConfig.setEnd(23 * 60 + 59);
            healthyConfig.setEnable((Boolean) request.getData());
            syncResults = wristbandManager.setHealthyConfig(healthyConfig);
        } else if ("SET_FIND_DEVICE".equals(request.action())) {
            syncResults = wristbandManager.findWristband();
        } else if ("SET_WARN_BLOOD_PRESSURE".equals(request.action())) {
            WarnBloodPressureEntity bloodPressureEntity = (WarnBloodPressureEntity) request.getData();
            WarnBloodPressureConfig bloodPressureConfig = new WarnBloodPressureConfig();
            bloodPressureConfig.setEnable(bloodPressureEntity.isEnable());
            bloodPressureConfig.setDbpUpperLimit(bloodPressureEntity.getDbpUp());
            bloodPressureConfig.setDbpLowerLimit(bloodPressureEntity.getDbpLow());
            bloodPressureConfig.setSbpUpperLimit(bloodPressureEntity.getSbpUp());
            bloodPressureConfig.setSbpLowerLimit(bloodPressureEntity.getSbpLow());
            syncResults = wristbandManager.setWarnBloodPressureConfig(bloodPressureConfig);
        } else if ("take_phone".equals(request.action())) {
            syncResults = wristbandManager.setCameraStatus((Boolean) request.getData());
        }
        if (syncResults != null) {
            // The result is delivered on the Android main thread, so the request callback runs
            // there. The subscription is tracked, which lets releaseResources cancel a command
            // that is still pending.
            track(syncResults.observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onCommandSuccess(request),
                    throwable -> onCommandFailure(request, throwable)));
        }
    }

    /**
     * Reports success to the request's callback as (0, true). A request with no callback is only
     * logged.
     */
    private static void onCommandSuccess(ActionRequest<Boolean> request) {
        EZLog.d("Fit829Connector call " + request.action() + " success ");
        if (request.getCallback() != null) {
            request.getCallback().onResult(0, true);
        }
    }

    /**
     * Reports failure as (-1, false). The throwable's message goes only to the log.
     */
    private static void onCommandFailure(ActionRequest<Boolean> request, Throwable throwable) {
        EZLog.d("Fit829Connector call " + request.action() + " fail :" + throwable.getMessage());
        if (request.getCallback() != null) {
            request.getCallback().onResult(-1, false);
        }
    }

    /**
     * Converts app alarms into WristbandAlarm objects, and the list position becomes the alarm id,
     * starting at 0. An alarm with an empty name gets a label from the com_alarm string formatted
     * with its 1-based position.
     */
    private Completable sendAlarmList(WristbandManager wristbandManager, List<AlarmEntity> list) {
        List<WristbandAlarm> wristbandAlarmList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AlarmEntity alarmEntity = list.get(i);
            WristbandAlarm alarm = new WristbandAlarm();
            alarm.setAlarmId(i);
            alarm.setEnable(alarmEntity.isEnable());
            String name = TextUtils.isEmpty(alarmEntity.getName()) ? LibApplication.getString(R.string.com_alarm, (i + 1)) : alarmEntity.getName();
            alarm.setLabel(name);
            int repeat = 0;
            // Bit j of repeat is set when the repeat type string contains the digit j+1. For
            // example, "135" enables indexes 0, 2 and 4.
            for (int j = 0; j < 7; j++) {
                repeat = WristbandAlarm.setRepeatEnableIndex(repeat, j, alarmEntity.getRepeatType().contains("1234567".substring(j, j + 1)));
            }
            alarm.setRepeat(repeat);
            // The time must be in "H:M" form. "07:30" gives hour 7 and minute 30. A string with no
            // ":" throws ArrayIndexOutOfBoundsException when the minute is read, and that
            // exception escapes writeToWatch.
            alarm.setHour(NumberUtils.getInt(alarmEntity.getTime().split(":")[0]));
            alarm.setMinute(NumberUtils.getInt(alarmEntity.getTime().split(":")[1]));
            wristbandAlarmList.add(alarm);
        }
        EZLog.d("Fit829Connector sendAlarmList ... alarmList : " + wristbandAlarmList);
        return wristbandManager.setAlarmList(wristbandAlarmList);
    }

    /**
     * Builds a fresh NotificationConfig with five flags: index 0 for calls, 1 for messages, 2 and
     * 3 for the two named chat apps, and 31 for all others. Flags that are not set keep whatever
     * default NotificationConfig has.
     */
    private Completable sendAncsConfig(WristbandManager wristbandManager, ANCSEntity ancsEntity) {
        EZLog.d("Fit829Connector sendAncsConfig  .... ancsEntity :"+ancsEntity);
        NotificationConfig notificationConfig = new NotificationConfig();
        notificationConfig.setFlagEnable(0, ancsEntity.isCallIsOpen());
        notificationConfig.setFlagEnable(1, ancsEntity.isMsgIsOpen());
        notificationConfig.setFlagEnable(2, ancsEntity.isQQIsOpen());
        notificationConfig.setFlagEnable(3, ancsEntity.isWechatIsOpen());
        notificationConfig.setFlagEnable(31, ancsEntity.isOthersIsOpen());
        return wristbandManager.setNotificationConfig(notificationConfig);
    }

    /**
     * Removes dead entries and then records the new Disposable. The loop walks backwards so that
     * remove(i) does not shift entries it has not checked yet, and a null argument only causes the
     * pruning.
     */
    private void track(Disposable disposable) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            Disposable tracked = subscriptions.get(i).get();
            if (tracked == null || tracked.isDisposed()) {
                subscriptions.remove(i);
            }
        }
        if (disposable != null) {
            subscriptions.add(new WeakReference<>(disposable));
        }
    }

}
