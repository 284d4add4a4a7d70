package app.ble.callback;

import device.data.SportData2;
import listener.ResponseListener;

/**
 * Extends ResponseListener; onList receives a single SportData2, not a collection.
 */
public interface ListCallbackListener  extends ResponseListener {
    void onList(SportData2 array);

}
