/*
 * ResponseListener extension that delivers one BreathData value through onContact.
 */
package app.ble.callback;

import device.data.BreathData;
import listener.ResponseListener;

public interface ContactCallbackListener extends ResponseListener {

    void onContact(BreathData entity);
}
