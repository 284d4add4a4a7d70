package app.ble.callback;

import device.data.SportData;
import listener.ResponseListener;

/**
 * Extends ResponseListener; onList receives a single SportData, not a collection.
 */
public interface ListCallbackListener  extends ResponseListener {
    void onList(SportData array);

}
