package app.ble.callback;

import device.data.Spo2hOriginData;
import listener.ResponseListener;

/**
 * Declares its own onVersion, onStart and onProgress rather than extending BaseProgressCallback.
 */
public interface VersionCallbackListener extends ResponseListener {
    void onVersion(int curVersion, String baseUrl, int Length, int DataType);

    void onStart();

    void onVersionItem(Spo2hOriginData data);

    void onProgress(float i);
}
