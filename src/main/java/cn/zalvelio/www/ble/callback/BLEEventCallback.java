package cn.zalvelio.www.ble.callback;

/**
 * Hears BLEScanner: each reported device with its result code, and scan failures by error code.
 */
public interface BLEEventCallback {
    void onScanStateChanged(int resultCode, BLEDeviceScanResult newDevice);

    void onScanStatus(int status);
}
