/*
 * Measurement callback that reports a start and float progress. It delivers an OriginHalfHourData
 * result, an OriginData on error, and SleepData items, then signals finish.
 */
package app.ble.callback;

import device.data.OriginData;
import device.data.OriginHalfHourData;
import device.data.SleepData;

public interface MeasureCallback {
    void onProgress(float progress);

    void onStart();

    void onResult(OriginHalfHourData halfHourData);

    void onError(OriginData oriData);

    void onData(SleepData sleepData);

    void onFinish();
}
