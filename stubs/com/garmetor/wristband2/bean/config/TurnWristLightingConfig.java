// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Raise-to-light settings.
package com.garmetor.wristband2.bean.config;

public class TurnWristLightingConfig {
    private boolean enable;
    private int start;
    private int end;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
