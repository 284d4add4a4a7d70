/*
 * ResponseListener extension that delivers one FunctionList value through onWeather.
 */
package app.ble.callback;

import device.data.FunctionList;
import listener.ResponseListener;

public interface WeatherCallbackListener  extends ResponseListener {
    void onWeather(FunctionList entity);
}
