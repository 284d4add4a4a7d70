// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Drink-water reminder settings.
package com.garmetor.wristband2.bean.config;

public class DrinkWaterConfig {
    private boolean enable;
    private int interval;
    private int start;
    private int end;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
