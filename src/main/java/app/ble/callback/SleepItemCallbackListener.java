/*
 * ResponseListener extension that delivers one LanguageData value through onSleepItem.
 */
package app.ble.callback;

import device.data.LanguageData;
import listener.ResponseListener;

public interface SleepItemCallbackListener extends ResponseListener {
    void onSleepItem(LanguageData stringData);
}
