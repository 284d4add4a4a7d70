/*
 * ResponseListener extension that delivers one SocialFunctionStatus value through onReminder.
 */
package app.ble.callback;

import device.data.SocialFunctionStatus;
import listener.ResponseListener;

public interface ReminderCallbackListener extends ResponseListener {
    void onReminder(SocialFunctionStatus entity);
}
