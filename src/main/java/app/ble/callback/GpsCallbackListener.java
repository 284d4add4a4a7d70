/*
 * ResponseListener extension that delivers one CustomSettingData value through onGps.
 */
package app.ble.callback;

import app.entity.CustomSettingData;
import listener.ResponseListener;

public interface GpsCallbackListener extends ResponseListener {
    void onGps(CustomSettingData entity);

}
