/*
 * Builds Intents for fixed actions, attaches event data as string-keyed extras and sends them
 * through the private sendBroadcast, which limits delivery to this app's package. Most BLE events
 * share BleActions.BLE_RESPONSE_ACTION, and the "ACTION_BLE_RESPONSE_VALUE" extra names the event
 * kind so one receiver can switch on it. Third-party, find-phone, state-change and notification
 * events use CommandActions actions instead. Notification text goes through showNotification,
 * which first cancels the shared notificationRefresher. sendSyncEnd reposts that refresher so the
 * notification goes back to connection status ten seconds later.
 */
package ble.broadcast;

import android.content.Intent;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleActions;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.data.RopeSportData;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.ble.entity.LocationData;
import cn.zalvelio.www.ble.entity.WeightScaleData;
import cn.zalvelio.www.mqtt.R;

import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import command.CommandActions;

public class BroadcastSender {
    /**
     * The same Runnable object is posted by sendSyncEnd and removed by showNotification, so it is
     * kept in one static field rather than recreated at each call.
     */
    private static Runnable notificationRefresher = BroadcastSender::showConnectionToast;

    /**
     * ANCS notices go out on the third-party action, not the BLE response action, so receivers
     * read them from "thirdNoticeData".
     */
    public static void sendAncsNotice(ANCSEntity ancsEntity) {
        Intent intent = new Intent(CommandActions.THIRD_PARTY_ACTION);
        intent.putExtra("thirdNoticeData", ancsEntity);
        sendBroadcast(intent);
    }

    public static void sendCheckBleProcess() {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CHECK_BLE_RPOCESS");
        sendBroadcast(intent);
    }

    /**
     * Receivers tell connection outcomes apart by the int under KEY_STATE, and KEY_IS_CACHE_DEVICE
     * marks whether the device came from the cache.
     */
    public static void sendConnectResult(int state, BLEDeviceScanResult device, boolean isCacheDevice) {
        EZLog.d("kxr callbackConnectResult state：" + state);
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT");
        intent.putExtra("KEY_STATE", state);
        intent.putExtra("KEY_DEVICE", device);
        intent.putExtra("KEY_IS_CACHE_DEVICE", isCacheDevice);
        sendBroadcast(intent);
    }

    /**
     * Uses the same KEY_STATE and KEY_DEVICE extras as sendConnectResult, but the "CONNECT_LOG"
     * kind and no cache flag let receivers keep log events apart from real results.
     */
    public static void sendConnectLog(int state, BLEDeviceScanResult device) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_LOG");
        intent.putExtra("KEY_STATE", state);
        intent.putExtra("KEY_DEVICE", device);
        sendBroadcast(intent);
    }

    public static void sendOperate(int state, BLEDeviceScanResult device, String key, String value) {
        // Passing null bytes means sendOperateWithBytes leaves out KEY_DATA_BYTES entirely.
        sendOperateWithBytes(state, device, key, value, null);
    }

    public static void sendOperateWithBytes(int state, BLEDeviceScanResult device, String key, String value, byte[] data) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "OPERATE");
        intent.putExtra("KEY_STATE", state);
        intent.putExtra("KEY_DEVICE", device);
        intent.putExtra("KEY_ACTION", key);
        intent.putExtra("KEY_DATA", value);
        // The byte extra is added only when data is non-null, so receivers must handle the key
        // being absent.
        if (data != null) {
            intent.putExtra("KEY_DATA_BYTES", data);
        }
        sendBroadcast(intent);
    }

    /**
     * Picks the connected or disconnected string from BLEManager's state when the task runs, not
     * when it was scheduled. Going through showNotification also removes any still-pending copy of
     * this same task.
     */
    private static void showConnectionToast() {
        showNotification(
                LibApplication.getResString(BLEManager.getInstance().isDeviceReady()
                        ? R.string.text_device_connect_format
                        : R.string.text_device_disconnect_format));
    }

    public static void sendBatteryLevel(BLEDeviceScanResult bleDevice, int level) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "BATTERY_ACTION");
        intent.putExtra("KEY_DEVICE", bleDevice);
        intent.putExtra("KEY_BATTERY", level);
        sendBroadcast(intent);
    }

    public static void sendConnectError() {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_ERROR");
        sendBroadcast(intent);
    }

    public static void sendDataUpdate(BLEDeviceScanResult bleDevice, int dataType) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "DATA_UPDATE_ACTION");
        intent.putExtra("KEY_DEVICE", bleDevice);
        intent.putExtra("KEY_DATA_UPDATE_VALUE", dataType);
        sendBroadcast(intent);
    }

    public static void sendSportAction(SportAction action) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SPORT_ACTION");
        intent.putExtra("KEY_ACTION", action);
        sendBroadcast(intent);
    }

    public static void sendSyncEnd(BLEDeviceScanResult device, int statusCode, boolean isAutoSync) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_SYNC_END");
        intent.putExtra("KEY_DEVICE", device);
        intent.putExtra("KEY_SYNC_RESULT_STATUS", statusCode);
        intent.putExtra("KEY_IS_SYNC_AUTO", isAutoSync);
        sendBroadcast(intent);

        // Only status codes 0 and -1 show the sync-done text; other codes leave the current
        // notification text in place.
        if (statusCode == 0 || statusCode == -1) {
            showNotification(LibApplication.getResString(R.string.text_device_sync_done_format));
        }
        // Posted after showNotification, which removes the refresher, so it stays scheduled. For
        // status 0 the done text shows, and 10000 ms later connection status replaces it unless
        // another showNotification call cancels it first.
        BLEManager.getInstance().postDelayedTask(notificationRefresher, 10000L);
    }

    public static void sendSyncProgress(BLEDeviceScanResult device, float progress) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_SYNC_PROGRESS");
        intent.putExtra("KEY_PROGRESS", progress);
        intent.putExtra("KEY_DEVICE", device);
        sendBroadcast(intent);
        // Progress is a fraction scaled to a whole percent with a truncating cast, e.g. 0.456
        // becomes 45.
        showNotification(LibApplication.formatResString(R.string.text_device_sync_progress_format, (int)(100 * progress)));
    }

    public static void sendSyncStarted(BLEDeviceScanResult device, boolean isAutoSync) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_SYNC_STARTED");
        intent.putExtra("KEY_DEVICE", device);
        intent.putExtra("KEY_IS_SYNC_AUTO", isAutoSync);
        sendBroadcast(intent);
        // Because showNotification runs here, a refresher left pending by an earlier sync end is
        // cancelled and cannot overwrite the started text.
        showNotification(LibApplication.getResString(R.string.text_device_sync_format));
    }

    public static void sendFindPhone() {
        Intent intent = new Intent(CommandActions.FIND_PHONE_ACTION);
        sendBroadcast(intent);
        EZLog.d("查找手机..... BroadcastSender发出 ACTION_FIND_PHONE广播");
    }

    public static void showNotification(String content) {
        // Each explicit notification update cancels the pending refresher, so the refresh only
        // fires if no other text is sent within its delay.
        BLEManager.getInstance().removeDelayedTask(notificationRefresher);
        Intent intent = new Intent(CommandActions.NOTIFICATION_ACTION);
        intent.putExtra("notification_info", content);
        sendBroadcast(intent);
    }

    /**
     * Shares the notification action but uses a different extra and does not cancel the refresher.
     */
    public static void notifyValueChanged(int type) {
        Intent intent = new Intent(CommandActions.NOTIFICATION_ACTION);
        intent.putExtra("notification_value_changed", type);
        sendBroadcast(intent);
    }

    public static void sendHeartRate(HeartRateData heartRate) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "HEARTRATE");
        intent.putExtra("KEY_PARCELABLE", heartRate);
        sendBroadcast(intent);
    }

    /**
     * Location data goes on the third-party action under "locationData", not on the BLE response
     * action.
     */
    public static void sendLocation(LocationData locationData) {
        Intent intent = new Intent(CommandActions.THIRD_PARTY_ACTION);
        intent.putExtra("locationData", locationData);
        sendBroadcast(intent);
    }

    public static void sendRopeJumpAction(RopeSportData sportData) {
        EZLog.d("BroadcastSender sendRopeJumpSportAction  :" + sportData);
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "ROPE_JUMP_ACTION");
        intent.putExtra("KEY_ACTION", sportData);
        sendBroadcast(intent);
    }

    public static void sendWeight(WeightScaleData scaleData) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "WEIGHT_ACTION");
        intent.putExtra("KEY_WEIGHT_BROADCAST", scaleData);
        sendBroadcast(intent);
    }

    public static void sendSearchError(int key) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERACH_ERROR");
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", key);
        sendBroadcast(intent);
    }

    public static void sendSearchResult(int key, BLEDeviceScanResult device) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERACH");
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", key);
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_DEVICE", device);
        // Foreground and background search results share the "SERACH" kind and differ only in
        // KEY_BACKGROUND_SEARCH.
        intent.putExtra("KEY_BACKGROUND_SEARCH", false);
        sendBroadcast(intent);
    }

    public static void sendBackgroundSearchResult(int key, BLEDeviceScanResult device) {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERACH");
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", key);
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_DEVICE", device);
        intent.putExtra("KEY_BACKGROUND_SEARCH", true);
        sendBroadcast(intent);
    }

    public static void sendServiceStarted() {
        Intent intent = new Intent(BleActions.BLE_RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERVICESTART");
        // KEY_STATE holds a String here, while connect and operate events put an int under the
        // same key, so receivers must check the event kind before reading it.
        intent.putExtra("KEY_STATE", "VALUE_STARTED");
        sendBroadcast(intent);
    }

    public static void sendStateChange() {
        Intent intent = new Intent(CommandActions.STATE_CHANGE_ACTION);
        sendBroadcast(intent);
    }

    private static void sendBroadcast(Intent intent) {
        // Setting the package restricts delivery to receivers inside this app, and every public
        // sender goes through this method.
        intent.setPackage(BLEManager.getApplication().getPackageName());
        BLEManager.getApplication().sendBroadcast(intent);
    }
}
