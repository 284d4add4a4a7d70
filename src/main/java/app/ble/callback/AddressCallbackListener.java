/*
 * ResponseListener extension that delivers one WeatherStatus value through onAddress.
 */
package app.ble.callback;

import device.data.WeatherStatus;
import listener.ResponseListener;

public interface AddressCallbackListener extends ResponseListener {
    void onAddress(WeatherStatus string);

    }
