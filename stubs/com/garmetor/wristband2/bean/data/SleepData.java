// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A night of sleep stages.
package com.garmetor.wristband2.bean.data;

import java.util.List;

public class SleepData extends AbstractData {
    private List<SleepItemData> items;

    public List<SleepItemData> getItems() {
        return items;
    }
}
