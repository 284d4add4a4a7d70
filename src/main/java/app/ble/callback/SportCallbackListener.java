/*
 * ResponseListener extension that delivers one MultiAlarmData value through onSport.
 */
package app.ble.callback;

import app.entity.MultiAlarmData;
import listener.ResponseListener;

public interface SportCallbackListener extends ResponseListener {
    void onSport(MultiAlarmData oriData);
}
