/*
 * ResponseListener extension that delivers one AutoDetectStateData value through onSetting.
 */
package app.ble.callback;

import device.data.AutoDetectStateData;
import listener.ResponseListener;

public interface SettingCallbackListener extends ResponseListener {
    void onSetting(AutoDetectStateData entity);

}
