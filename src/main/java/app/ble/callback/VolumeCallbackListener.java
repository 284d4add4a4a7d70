package app.ble.callback;

import listener.ResponseListener;

/**
 * Extends ResponseListener; onVolume receives a single int.
 */
public interface VolumeCallbackListener  extends ResponseListener {
    void onVolume(int i);
}
