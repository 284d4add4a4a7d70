/*
 * ResponseListener extension that delivers one ScreenStyleData value through onData.
 */
package app.ble.callback;

import device.data.ScreenStyleData;
import listener.ResponseListener;

public interface DataCallbackListener extends ResponseListener {
    void onData(ScreenStyleData entity);

}
