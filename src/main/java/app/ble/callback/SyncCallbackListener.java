/*
 * ResponseListener extension with a single onSync notification that takes no arguments.
 */
package app.ble.callback;

import listener.ResponseListener;

public interface SyncCallbackListener extends ResponseListener {
    void onSync();
}
