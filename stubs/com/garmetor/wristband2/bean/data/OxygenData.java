// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A blood-oxygen record.
package com.garmetor.wristband2.bean.data;

public class OxygenData extends AbstractData {
    private int oxygen;

    public OxygenData(long timeStamp, int oxygen) {
        super(timeStamp);
        this.oxygen = oxygen;
    }

    public int getOxygen() {
        return oxygen;
    }
}
