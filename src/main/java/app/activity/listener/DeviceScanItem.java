/*
 * Pairs one BLE scan result with a flag that says whether that device counts as bound in the
 * search list.
 */
package app.activity.listener;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

public class DeviceScanItem {
    public boolean bound;
    public BLEDeviceScanResult result;

    public DeviceScanItem(BLEDeviceScanResult result, boolean bound) {
        this.result = result;
        this.bound = bound;
    }
}
