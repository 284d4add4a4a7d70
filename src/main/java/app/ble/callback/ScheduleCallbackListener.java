package app.ble.callback;

import device.data.ScreenLightData2;
import listener.ResponseListener;

/**
 * Extends ResponseListener and receives ScreenLightData2 through onSchedule.
 */
public interface ScheduleCallbackListener  extends ResponseListener {
    void onSchedule(ScreenLightData2 oriData);
}
