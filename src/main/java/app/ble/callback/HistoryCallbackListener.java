package app.ble.callback;

import device.data.HrvOriginData;
import device.data.OriginArrayData;
import device.data.OriginHalfHourData;
import device.data.Spo2hOriginData;

import java.util.List;

/**
 * Extends BaseProgressCallback: implementers handle onProgress; onStart and onVersion do nothing
 * unless overridden.
 */
public interface HistoryCallbackListener extends BaseProgressCallback {
    void onHeartRateHistory(List<Spo2hOriginData> data);
    void onSleepHistory(List<OriginArrayData> data);
    void onStepHistory(List<HrvOriginData> data);
    void onSummary(OriginHalfHourData data);

    void onFinish();

    /** A history read has no start signal of its own. */
    @Override
    default void onStart() {
    }

    /** A history read carries no version. */
    @Override
    default void onVersion(int day, String date, int allPackage, int packageNumber) {
    }
}
