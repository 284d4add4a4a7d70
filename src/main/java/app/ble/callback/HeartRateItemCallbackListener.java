/*
 * ResponseListener extension that delivers one BreathBreakRemindData value through
 * onHeartRateItem.
 */
package app.ble.callback;

import device.data.BreathBreakRemindData;
import listener.ResponseListener;

public interface HeartRateItemCallbackListener extends ResponseListener {

    void onHeartRateItem(BreathBreakRemindData settingEntity);
}
