package app.ble.callback;

import device.data.ScreenLightTimeData;
import listener.ResponseListener;

/**
 * Extends ResponseListener and receives ScreenLightTimeData through onSchedule.
 */
public interface ScheduleCallbackListener  extends ResponseListener {
    void onSchedule(ScreenLightTimeData oriData);
}
