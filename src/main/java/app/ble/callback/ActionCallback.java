/*
 * Callback with a single method, onAction, that receives one Alarm2Data.
 */
package app.ble.callback;

import device.data.Alarm2Data;

public interface ActionCallback {
    void onAction(Alarm2Data data);
}
