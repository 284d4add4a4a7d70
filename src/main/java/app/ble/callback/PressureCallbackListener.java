/*
 * ResponseListener extension that delivers one BpSettingData value through onPressure.
 */
package app.ble.callback;

import device.data.BpSettingData;
import listener.ResponseListener;

public interface PressureCallbackListener extends ResponseListener {
    void onPressure(BpSettingData hrvOriginData);
}
