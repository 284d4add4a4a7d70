/*
 * Mutable holder of an EAalarmStatus and a list of AlarmSetting entries, filled through setters
 * and exposing nothing but toString.
 */
package device.data;

import app.entity.AlarmSetting;

import com.veepoo.protocol.model.enums.EAalarmStatus;

import java.util.List;

public class AlarmData {
    private EAalarmStatus status;
    private List<AlarmSetting> settingList;

    /**
     * Keeps the caller's list reference; a null list prints as null in toString.
     */
    public void setSettingList(List<AlarmSetting> l) {
        this.settingList = l;
    }

    public void setStatus(EAalarmStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AlarmData{" +
                "status=" + status +
                ", alarmSettingList=" + settingList +
                '}';
    }
}
