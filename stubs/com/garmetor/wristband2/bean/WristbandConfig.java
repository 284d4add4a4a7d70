// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// The settings a connected wristband reports.
package com.garmetor.wristband2.bean;

import com.garmetor.wristband2.bean.config.SedentaryConfig;

public class WristbandConfig {
    private WristbandVersion wristbandVersion;
    private SedentaryConfig sedentaryConfig;

    public WristbandConfig(WristbandVersion wristbandVersion) {
        this.wristbandVersion = wristbandVersion;
    }

    public WristbandVersion getWristbandVersion() {
        return wristbandVersion;
    }

    public SedentaryConfig getSedentaryConfig() {
        return sedentaryConfig;
    }
}
