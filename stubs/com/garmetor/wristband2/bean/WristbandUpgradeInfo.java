// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A firmware update offer.
package com.garmetor.wristband2.bean;

public class WristbandUpgradeInfo {
    public String hardwareInfo;
    public String hardwareUrl;
    public String hardwareRemark;
    public boolean needUpgrade;
}
