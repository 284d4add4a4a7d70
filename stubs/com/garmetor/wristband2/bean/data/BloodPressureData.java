// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A blood-pressure record.
package com.garmetor.wristband2.bean.data;

public class BloodPressureData extends AbstractData {
    private int sbp;
    private int dbp;

    public BloodPressureData(long timeStamp, int sbp, int dbp) {
        super(timeStamp);
        this.sbp = sbp;
        this.dbp = dbp;
    }

    public int getSbp() {
        return sbp;
    }

    public int getDbp() {
        return dbp;
    }
}
