package app.ble.callback;

import device.data.HrvOriginData;
import device.data.OriginArrayData;
import device.data.OriginHalfHourData;
import device.data.Spo2hOriginData;

import java.util.List;

/**
 * Extends BaseProgressCallback, so implementers must also handle onProgress, onStart and
 * onVersion.
 */
public interface HistoryCallbackListener extends BaseProgressCallback {
    void onHeartRateHistory(List<Spo2hOriginData> data);
    void onSleepHistory(List<OriginArrayData> data);
    void onStepHistory(List<HrvOriginData> data);
    void onSummary(OriginHalfHourData data);

    void onFinish();
}
