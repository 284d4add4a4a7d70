/*
 * Holds an EMultiAlarmOprate together with a list of MultiAlarmData entries, both set once in the
 * constructor and read through getters, since there are no setters; toString prints both.
 */
package device.data;

import app.entity.MultiAlarmData;

import com.veepoo.protocol.model.enums.EMultiAlarmOprate;

import java.util.List;

public class Alarm2Data {
    EMultiAlarmOprate operate;
    List<MultiAlarmData> settingList;

    /**
     * Stores the list reference as passed, so later changes to the caller's list show up here, and
     * a null list is kept as null.
     */
    public Alarm2Data(EMultiAlarmOprate op, List<MultiAlarmData> l) {
        this.operate = op;
        this.settingList = l;

    }

    public List<MultiAlarmData> getSettingList() {
        return settingList;
    }

    public EMultiAlarmOprate getOperate() {
        return operate;
    }

    @Override
    public String toString() {
        return "AlarmData2{" +
                "oprate=" + operate +
                ", alarm2SettingList=" + settingList +
                '}';
    }
}
