/*
 * ResponseListener extension that delivers one HeartWarningData value through onUserInfo.
 */
package app.ble.callback;

import device.data.HeartWarningData;
import listener.ResponseListener;

public interface UserInfoCallbackListener extends ResponseListener {
    void onUserInfo(HeartWarningData entity);
}
