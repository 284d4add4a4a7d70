/*
 * ResponseListener extension that delivers one BpFunctionData value through onBodyTemperature.
 */
package app.ble.callback;

import device.data.BpFunctionData;
import listener.ResponseListener;

public interface BodyTemperatureCallbackListener extends ResponseListener {

    void onBodyTemperature(BpFunctionData data);
}
