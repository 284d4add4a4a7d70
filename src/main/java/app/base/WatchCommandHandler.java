/*
 * Base class for watch command handlers: HandlerFactory picks a subclass per channel and calls
 * setContext on it. No method is abstract, so a subclass overrides only the hooks its command
 * needs and inherits the rest. Most hooks receive a BluetoothClient, a device MAC and a
 * BleCallback, which are the same three values writeAction takes. onRawNotify and onRawReceived
 * take only incoming bytes. writeAction is the one default that does more than log.
 */
package app.base;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ELanguage;

import app.util.ByteUtils;
import app.util.Logger;
import app.ble.callback.SportCallbackListener;
import app.entity.BpSetting;
import app.entity.CheckWearSetting;
import app.entity.ContentSetting;
import app.entity.CountDownParams;
import app.entity.DateTime;
import app.entity.FunctionStatusSetting;
import app.entity.HeartWarningParams;
import app.entity.LongSeatSetting;
import app.entity.MultiAlarmData;
import app.entity.NightTurnWristSetting;
import app.entity.ScreenSetting;
import app.entity.WomenSetting;
import device.data.PersonInfoData;
import device.data.SocialFunctionStatus;

import app.ble.BleCallback;
import app.ble.protocol.BleOperateParser;
import app.ble.BleUuids;
import listener.ResponseListener;

import java.util.List;

/**
 * Base handler for watch commands.
 * Subclass and override only the methods relevant to that command type.
 * The default implementations only log or do nothing.
 */
public abstract class WatchCommandHandler {

    /**
     * Set by setContext, which HandlerFactory calls on every handler it returns. It is null if the
     * factory's own context was never set, so overrides that use it must allow for that.
     */
    protected Context context;

    // ── lifecycle ──────────────────────────────────────────────────────────────

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Logs the action name that BleOperateParser finds for this payload in BleUuids.ACTIONS, along
     * with the payload as rendered by ByteUtils. It then passes mac, the fixed service and
     * characteristic UUIDs from BleUuids, the payload and cb to client.d.
     */
    public int writeAction(byte[] payload, BluetoothClient client, String mac, BleCallback cb) {
        Logger.d("onWrite,action=" + BleOperateParser.getActionName(BleUuids.ACTIONS, payload)
                + ",value=" + ByteUtils.bytesToString(payload));
        client.d(mac, BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, payload, cb);
        // Returns 0 whenever client.d returns; an exception from the logging or from that call
        // propagates instead.
        return 0;
    }

    /**
     * The log line is the only effect, so a subclass that needs to exchange data with the watch
     * must override this.
     */
    public void onBatteryRead(BluetoothClient client, String mac, BleCallback cb) {
        Logger.d("电池操作-读取");
    }

    public void onPersonalSettingRead(BluetoothClient client, String mac, BleCallback cb) {
        Logger.d("个性化设置-公英制/时制(12/24)/5分钟测量开关(心率/血压)-读取");
    }

    /**
     * The base version ignores password, isNew and dateTime and never calls writeAction.
     */
    public void onPasswordVerify(BluetoothClient client, String mac, BleCallback cb,
                                 String password, boolean isNew, DateTime dateTime) {
        Logger.d("密码操作-验证");
    }

    public void onPersonalInfoSync(BluetoothClient client, String mac, BleCallback cb,
                                   PersonInfoData info) {
        Logger.d("同步个人信息");
    }

    /**
     * Empty body: a handler that does not override this has no effect and writes no log entry.
     */
    public void onAlarmSet(BluetoothClient client, String mac, BleCallback cb,
                           MultiAlarmData alarm) {}

    public void onStopRead(BluetoothClient client, String mac, BleCallback cb) {}

    public void onSocialRemindRead(BluetoothClient client, String mac, BleCallback cb) {}

    public void onQueryStatus(BluetoothClient client, String mac, BleCallback cb) {}

    public void onQuerySetting(BluetoothClient client, String mac, BleCallback cb) {}

    public void onBloodPressureSet(BluetoothClient client, String mac, BleCallback cb,
                                   BpSetting setting) {
        Logger.d("血压操作-设置");
    }

    public void onScreenStyleSetting(BluetoothClient client, String mac, BleCallback cb, int mode) {}

    public void onSocialRemindSet(BluetoothClient client, String mac, BleCallback cb,
                               SocialFunctionStatus status) {}

    public void onCameraModeEnter(BluetoothClient client, String mac, BleCallback cb) {
        Logger.d("拍照模式-进入");
    }

    public void onCameraModeExit(BluetoothClient client, String mac, BleCallback cb) {
        Logger.d("拍照模式-退出");
    }

    public void onRawData(BluetoothClient client, String mac, BleCallback cb, byte[] raw) {}

    public void onCheckWearSetting(BluetoothClient client, String mac, BleCallback cb,
                           CheckWearSetting setting) {}

    public void onMessagePush(BluetoothClient client, String mac, BleCallback cb,
                           ContentSetting setting) {}

    public void onCountDownSetting(BluetoothClient client, String mac, BleCallback cb,
                           CountDownParams params) {}

    /**
     * Unlike the outgoing hooks, onRawNotify and onRawReceived get no client or MAC, only the
     * bytes (plus a ResponseListener for onRawReceived). Both are empty here.
     */
    public void onRawNotify(byte[] raw) {}

    public void onAutoSettingSet(BluetoothClient client, String mac, BleCallback cb,
                                 FunctionStatusSetting setting) {
        Logger.d("个性化设置-公英制/时制(12/24)/5分钟测量开关(心率/血压)-设置");
    }

    public void onHeartWarningSet(BluetoothClient client, String mac, BleCallback cb,
                                  HeartWarningParams params) {
        Logger.d("心率报警-设置");
    }

    public void onLanguageSet(BluetoothClient client, String mac, BleCallback cb,
                              ELanguage language) {}

    public void onLongSeatSet(BluetoothClient client, String mac, BleCallback cb,
                              LongSeatSetting setting) {
        Logger.d("久坐操作-设置");
    }

    public void onNightTurnSet(BluetoothClient client, String mac, BleCallback cb,
                           NightTurnWristSetting setting) {}

    public void onScreenLightSetting(BluetoothClient client, String mac, BleCallback cb,
                           ScreenSetting setting) {}

    public void onFemaleSet(BluetoothClient client, String mac, BleCallback cb,
                            WomenSetting setting) {
        Logger.d("女性操作-设置");
    }

    public void onScreenLightTimeSet(BluetoothClient client, String mac, BleCallback cb, int val) {}

    /**
     * The list element type is MultiAlarmData as declared. The default ignores both the list and
     * the listener, so no SportCallbackListener method is called unless a subclass overrides this.
     */
    public void onSportDataList(BluetoothClient client, String mac, BleCallback cb,
                                List<MultiAlarmData> list, SportCallbackListener listener) {}

    public void onAntiLossSet(BluetoothClient client, String mac, BleCallback cb, boolean flag) {}

    /**
     * Both realtime read defaults only log, differing just in their label, and neither calls
     * writeAction.
     */
    public void onRealtimeStepRead(BluetoothClient client, String mac, BleCallback cb) {
        Logger.d("计步操作-实时读取");
    }

    public void onRealtimeSportRead(BluetoothClient client, String mac, BleCallback cb) {
        Logger.d("计步操作-实时读取,运动模式功能");
    }

    public void onRawReceived(byte[] data, ResponseListener listener) {}
}
