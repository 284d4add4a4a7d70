/*
 * ResponseListener extension that delivers one HeartData value through onTemperatureItem.
 */
package app.ble.callback;

import device.data.HeartData;
import listener.ResponseListener;

public interface TemperatureItemCallbackListener extends ResponseListener {
    void onTemperatureItem(HeartData data);
}
