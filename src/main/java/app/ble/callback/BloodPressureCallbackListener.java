/*
 * ResponseListener extension that delivers one BpData value through onBloodPressure.
 */
package app.ble.callback;

import device.data.BpData;
import listener.ResponseListener;

public interface BloodPressureCallbackListener extends ResponseListener {
    void onBloodPressure(BpData entity);

}
