// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Blood-pressure alert limits.
package com.garmetor.wristband2.bean.config;

public class WarnBloodPressureConfig {
    private boolean enable;
    private int sbpUpperLimit;
    private int sbpLowerLimit;
    private int dbpUpperLimit;
    private int dbpLowerLimit;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSbpUpperLimit(int sbpUpperLimit) {
        this.sbpUpperLimit = sbpUpperLimit;
    }

    public void setSbpLowerLimit(int sbpLowerLimit) {
        this.sbpLowerLimit = sbpLowerLimit;
    }

    public void setDbpUpperLimit(int dbpUpperLimit) {
        this.dbpUpperLimit = dbpUpperLimit;
    }

    public void setDbpLowerLimit(int dbpLowerLimit) {
        this.dbpLowerLimit = dbpLowerLimit;
    }
}
