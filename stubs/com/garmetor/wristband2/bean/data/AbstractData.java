// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A timestamped record.
package com.garmetor.wristband2.bean.data;

public class AbstractData {
    private long timeStamp;

    public AbstractData() {
    }

    public AbstractData(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
