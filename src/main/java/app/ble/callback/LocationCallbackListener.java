/*
 * ResponseListener extension that delivers one ScreenLightData value through onLocation.
 */
package app.ble.callback;

import device.data.ScreenLightData;
import listener.ResponseListener;

public interface LocationCallbackListener extends ResponseListener {
    void onLocation(ScreenLightData entity);
}
