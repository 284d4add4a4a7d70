// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A heart-rate record.
package com.garmetor.wristband2.bean.data;

public class HeartRateData extends AbstractData {
    private int heartRate;

    public int getHeartRate() {
        return heartRate;
    }
}
