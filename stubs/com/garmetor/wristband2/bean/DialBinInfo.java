// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Watch-face info as the wristband reports it.
package com.garmetor.wristband2.bean;

public class DialBinInfo {
    private int lcd;
    private String toolVersion;

    public int getLcd() {
        return lcd;
    }

    public String getToolVersion() {
        return toolVersion;
    }
}
