// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// One sleep stage.
package com.garmetor.wristband2.bean.data;

public class SleepItemData extends AbstractData {
    private int status;
    private long startTime;
    private long endTime;

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
