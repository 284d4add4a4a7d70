/*
 * ResponseListener extension that delivers one SportModelState value through onSportItem.
 */
package app.ble.callback;

import device.data.SportModelState;
import listener.ResponseListener;

public interface SportItemCallbackListener extends ResponseListener {
    void onSportItem(SportModelState stateData);
}
