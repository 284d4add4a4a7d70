/*
 * ResponseListener extension that hands one LongSeatData value to setSleepData.
 */
package app.ble.callback;

import device.data.LongSeatData;
import listener.ResponseListener;

public interface SleepCallbackListener extends ResponseListener {
    void setSleepData(LongSeatData data);
}
