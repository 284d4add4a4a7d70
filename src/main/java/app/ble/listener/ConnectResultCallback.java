package app.ble.listener;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * Hears a connect request's result code (0 is success), the watch's GATT profile and whether it
 * is in OAD (firmware upgrade) mode.
 */
public interface ConnectResultCallback {
    void onConnectResult(int code, BleGattProfile profile, boolean isOadModel);
}
