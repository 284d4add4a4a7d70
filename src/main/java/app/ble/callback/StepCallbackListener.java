/*
 * ResponseListener extension that delivers one NightTurnWristeData value through onStep.
 */
package app.ble.callback;

import device.data.NightTurnWristeData;
import listener.ResponseListener;

public interface StepCallbackListener extends ResponseListener {
    void onStep(NightTurnWristeData entity);
}
