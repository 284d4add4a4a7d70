// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// Heart-rate readings from a start time on.
package com.crrepa.ble.conn.bean;

import java.util.ArrayList;
import java.util.List;

public class CRPHeartRateInfo {
    private long startMeasureTime;
    private List<Integer> measureData = new ArrayList<>();

    public long getStartMeasureTime() {
        return startMeasureTime;
    }

    public List<Integer> getMeasureData() {
        return measureData;
    }
}
