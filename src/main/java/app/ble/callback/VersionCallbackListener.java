/*
 * ResponseListener extension that reports a start, float progress, and a day, date and package
 * counts through onVersion. It also delivers Spo2hOriginData items.
 */
package app.ble.callback;

import device.data.Spo2hOriginData;
import listener.ResponseListener;

public interface VersionCallbackListener extends ResponseListener {
    void onVersion(int day, String date, int allPackage, int packageNumber);

    void onStart();

    void onVersionItem(Spo2hOriginData data);

    void onProgress(float progress);
}
