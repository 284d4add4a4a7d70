/*
 * ResponseListener extension that delivers one AllSetData value through onBloodOxygen.
 */
package app.ble.callback;

import device.data.AllSetData;
import listener.ResponseListener;

public interface BloodOxygenCallbackListener extends ResponseListener {
    void onBloodOxygen(AllSetData data);
}
