/*
 * ResponseListener extension that reports a start, float progress, and a version with package
 * counts. It also delivers HrvOriginData items and sync info with an error id and version.
 */
package app.ble.callback;

import device.data.HrvOriginData;
import listener.ResponseListener;

public interface StepItemCallbackListener extends ResponseListener {
    void onStepItem(HrvOriginData stepOriData);
    void onProgress(float progress);

    void onStart();

    void onVersion(int day, String date, int allPackage, int packageNumber);

    void onSyncInfo(int errorId, String curVersion, int discNum);
}
