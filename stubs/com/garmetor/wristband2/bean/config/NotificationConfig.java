// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Notification switches, one bit a flag.
package com.garmetor.wristband2.bean.config;

public class NotificationConfig {
    private int flags;

    public void setFlagEnable(int flag, boolean enable) {
        if (enable) {
            flags |= 1 << flag;
        } else {
            flags &= ~(1 << flag);
        }
    }
}
