/*
 * Generic callback that receives an int result code, a scanned device and typed extra data.
 */
package cn.zalvelio.www.ble.callback;

public interface BleScanCallback<T> {
    void onResult(int result, BLEDeviceScanResult device, T info);
}
