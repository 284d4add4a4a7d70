/*
 * ResponseListener extension with onSessionEnd and onDrink; onDrink passes an int together with a
 * DrinkData.
 */
package app.ble.callback;

import device.data.DrinkData;
import listener.ResponseListener;

public interface SessionCallbackListener extends ResponseListener {
    void onSessionEnd();
    void onDrink(int current ,DrinkData entity);
}
