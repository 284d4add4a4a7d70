/*
 * ResponseListener extension that delivers one Spo2hData value through onAlarmClock.
 */
package app.ble.callback;

import device.data.Spo2hData;
import listener.ResponseListener;

public interface AlarmClockCallbackListener  extends ResponseListener {
    void onAlarmClock(Spo2hData alarmDataSetting);
}
