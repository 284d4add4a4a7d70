package app.ble.callback;

import listener.ResponseListener;

/**
 * Extends ResponseListener; onVolume receives the volume.
 */
public interface VolumeCallbackListener  extends ResponseListener {
    void onVolume(int volume);
}
