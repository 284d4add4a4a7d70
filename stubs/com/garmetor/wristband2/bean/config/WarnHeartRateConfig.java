// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Heart-rate alert limits.
package com.garmetor.wristband2.bean.config;

public class WarnHeartRateConfig {
    private boolean dynamicEnable;
    private int dynamicValue;
    private boolean staticEnable;
    private int staticValue;

    public void setDynamicEnable(boolean dynamicEnable) {
        this.dynamicEnable = dynamicEnable;
    }

    public void setDynamicValue(int dynamicValue) {
        this.dynamicValue = dynamicValue;
    }

    public void setStaticEnable(boolean staticEnable) {
        this.staticEnable = staticEnable;
    }

    public void setStaticValue(int staticValue) {
        this.staticValue = staticValue;
    }
}
