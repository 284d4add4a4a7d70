package app.ble.callback;

/**
 * Shared by HistoryCallbackListener and ProgressCallbackListener. onVersion carries the day, its
 * date, the package count and the package number.
 */
public interface BaseProgressCallback {
    void onProgress(float progress);

    void onStart();

    void onVersion(int day, String date, int allPackage, int packageNumber);
}
