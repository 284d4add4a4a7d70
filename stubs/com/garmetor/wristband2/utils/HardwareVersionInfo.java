// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// The hardware info of the last connected wristband: none, since none connects here.
package com.garmetor.wristband2.utils;

public class HardwareVersionInfo {
    private String hardwareInfo;

    public static HardwareVersionInfo getInstance() {
        return null;
    }

    public String getHardwareInfo() {
        return hardwareInfo;
    }
}
