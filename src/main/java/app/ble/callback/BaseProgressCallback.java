package app.ble.callback;

/**
 * Shared by HistoryCallbackListener and ProgressCallbackListener. onVersion carries a version, a
 * base URL, a length and a data type.
 */
public interface BaseProgressCallback {
    void onProgress(float i);

    void onStart();

    void onVersion(int curVersion, String baseUrl, int Length, int DataType);
}
