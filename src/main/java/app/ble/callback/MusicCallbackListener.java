/*
 * ResponseListener extension that delivers one CountDownData value through onMusic.
 */
package app.ble.callback;

import device.data.CountDownData;
import listener.ResponseListener;

public interface MusicCallbackListener   extends ResponseListener {
    void onMusic(CountDownData entity);
}
