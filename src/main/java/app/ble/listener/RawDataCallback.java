package app.ble.listener;

/**
 * Hears changes of a device's connection status, by its address.
 */
public interface RawDataCallback {
    void onConnectStatusChanged(String mac, int status);
}
