/*
 * ResponseListener extension that delivers one FatigueData value through onCharge.
 */
package app.ble.callback;

import device.data.FatigueData;
import listener.ResponseListener;

public interface ChargeCallbackListener extends ResponseListener {

    void onCharge(FatigueData data);
}
