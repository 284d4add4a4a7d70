/*
 * ResponseListener extension that delivers one WomenData value through onContactItem.
 */
package app.ble.callback;

import device.data.WomenData;
import listener.ResponseListener;

public interface ContactItemCallbackListener extends ResponseListener {
    void onContactItem(WomenData stepOriData);
}
