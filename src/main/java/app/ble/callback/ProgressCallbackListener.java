/*
 * BaseProgressCallback extension that adds an OriginHalfHourData result and an OriginData error
 * callback.
 */
package app.ble.callback;

import device.data.OriginData;
import device.data.OriginHalfHourData;

public interface ProgressCallbackListener extends  BaseProgressCallback {
    void onResult(OriginHalfHourData data);
    void onError(OriginData data);

}
