/*
 * Holds a night wrist-turn setting: an ENightTurnWristeStatus for the operation, an open flag, a
 * start and end TimeData, a level and a default level, plus flagB. Values arrive through setters,
 * and only the operation status can be read back.
 */
package device.data;

import com.veepoo.protocol.model.enums.ENightTurnWristeStatus;

public class NightTurnWristeData {
    /**
     * Package-private, unlike the other fields, so classes in device.data can read it directly.
     */
    ENightTurnWristeStatus operateStatus;
    private boolean nightTurnWristeStatusOpen;
    private boolean flagB;
    private TimeData startTime;
    private TimeData endTime;
    private int level;
    private int defaultLevel;

    public void setDefaultLevel(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    public void setEndTime(TimeData endTime) {
        this.endTime = endTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNightTurnWristeStatusOpen(boolean nightTurnWristeStatusOpen) {
        this.nightTurnWristeStatusOpen = nightTurnWristeStatusOpen;
    }

    public void setOperateStatus(ENightTurnWristeStatus operateStatus) {
        this.operateStatus = operateStatus;
    }

    public void setStartTime(TimeData startTime) {
        this.startTime = startTime;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public ENightTurnWristeStatus getOperateStatus() {
        return operateStatus;
    }

    @Override
    public String toString() {
        // startTime and endTime must both be set first, because getHour and getMinute are called
        // on each and a null time throws; each time prints as its hour, a colon and its minute.
        return "NightTurnWristeData{" +
                "OprateStauts=" + operateStatus +
                ", nightTureWirsteStatusOpen=" + nightTurnWristeStatusOpen +
                ", startTime=" + startTime.getHour() +":"+ startTime.getMinute() +
                ", endTime=" + endTime.getHour() +":"+ endTime.getMinute()+
                ", level=" + level +
                ", defaultLevel=" + defaultLevel +
                '}';
    }
}
