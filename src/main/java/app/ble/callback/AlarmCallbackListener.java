/*
 * ResponseListener extension that delivers one BatteryData value through onAlarm.
 */
package app.ble.callback;

import device.data.BatteryData;
import listener.ResponseListener;

public interface AlarmCallbackListener extends ResponseListener {
    void onAlarm(BatteryData batteryData);

}
