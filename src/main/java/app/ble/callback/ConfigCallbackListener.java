/*
 * ResponseListener extension that delivers one PwdData value through onConfig.
 */
package app.ble.callback;

import device.data.PwdData;
import listener.ResponseListener;

public interface ConfigCallbackListener extends ResponseListener {
    void onConfig(PwdData mPasswordData);
}
