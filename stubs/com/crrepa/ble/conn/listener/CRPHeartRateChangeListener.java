// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// Heart-rate callback that the project passes in.
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;

import java.util.List;

public interface CRPHeartRateChangeListener {
    void onMeasuring(int heartRate);

    void onOnceMeasureComplete(int heartRate);

    void onMeasureComplete(CRPHeartRateInfo info);

    void on24HourMeasureResult(CRPHeartRateInfo info);

    void onMovementMeasureResult(List<CRPMovementHeartRateInfo> infos);
}
