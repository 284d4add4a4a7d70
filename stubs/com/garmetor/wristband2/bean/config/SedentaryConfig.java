// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Sedentary reminder settings.
package com.garmetor.wristband2.bean.config;

public class SedentaryConfig {
    private boolean enable;
    private boolean notDisturbEnable;
    private int start;
    private int end;

    public boolean isEnable() {
        return enable;
    }

    public boolean isNotDisturbEnable() {
        return notDisturbEnable;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setNotDisturbEnable(boolean notDisturbEnable) {
        this.notDisturbEnable = notDisturbEnable;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
