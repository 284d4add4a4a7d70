// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Do-not-disturb settings.
package com.garmetor.wristband2.bean.config;

public class NotDisturbConfig {
    private boolean enableAllDay;

    public void setEnableAllDay(boolean enableAllDay) {
        this.enableAllDay = enableAllDay;
    }
}
