/*
 * ResponseListener extension that delivers one FindDeviceData value through onHeartRateSetting.
 */
package app.ble.callback;

import device.data.FindDeviceData;
import listener.ResponseListener;

public interface HeartRateSettingCallbackListener  extends ResponseListener {
    void onHeartRateSetting(FindDeviceData entity);
}
