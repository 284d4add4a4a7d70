/*
 * ResponseListener extension that delivers one AlarmData value through onTemperature.
 */
package app.ble.callback;

import device.data.AlarmData;
import listener.ResponseListener;

public interface TemperatureCallbackListener extends ResponseListener {
    void onTemperature(AlarmData entity);
}
