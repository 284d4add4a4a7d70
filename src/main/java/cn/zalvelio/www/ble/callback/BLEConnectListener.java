package cn.zalvelio.www.ble.callback;

/**
 * Hears the outcome of a connection attempt: 0 connected, -1 failed.
 */
public interface BLEConnectListener {
    void onConnect(int state, BLEDeviceScanResult device);
}
