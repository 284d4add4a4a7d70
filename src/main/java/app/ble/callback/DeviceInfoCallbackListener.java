/*
 * ResponseListener extension that delivers one CheckWearData value through onDeviceInfo.
 */
package app.ble.callback;

import device.data.CheckWearData;
import listener.ResponseListener;

public interface DeviceInfoCallbackListener extends ResponseListener {
    void onDeviceInfo(CheckWearData checkWearData);
}
