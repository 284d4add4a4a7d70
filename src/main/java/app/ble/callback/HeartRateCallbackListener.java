/*
 * ResponseListener extension that delivers one LowPowerData value through onHeartRate.
 */
package app.ble.callback;

import device.data.LowPowerData;
import listener.ResponseListener;

public interface HeartRateCallbackListener extends ResponseListener {
    void onHeartRate(LowPowerData data);
}
