/*
 * Mutable reminder holder filled field by field through setters; there are no getters, so toString
 * is the only way values leave the object. Every int starts at 0 and the status at null until set.
 */
package device.data;

import com.veepoo.protocol.model.enums.ESBBRStatus;

/**
 * Reminder settings under an ESBBRStatus: an active window from start to end hour and minute, a
 * reminder time and its default, a minimum oxygen value, the oxygen value to remind at and an open
 * status.
 */
public class BreathBreakRemindData {
    private ESBBRStatus status;
    /**
     * Start and end times are held as separate hour and minute ints with no range check, so a
     * value such as 25 is stored as given.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int operateSetting;
    /**
     * remindTime and remindTimeDefault are independent; setting one leaves the other unchanged.
     */
    private int remindTime;
    private int remindTimeDefault;
    private int minOxygen;
    private int remindOxygen;
    /**
     * openStatus is an int rather than a boolean and is stored exactly as passed.
     */
    private int openStatus;

    public void setStatus(ESBBRStatus status) {
        this.status = status;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public void setRemindOxygen(int remindOxygen) {
        this.remindOxygen = remindOxygen;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setRemindTimeDefault(int remindTimeDefault) {
        this.remindTimeDefault = remindTimeDefault;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    /**
     * Labels use the Bean suffix and the enum name ESBBRStatus rather than the class and field
     * names.
     */
    @Override
    public String toString() {
        return "BreathBreakRemindBean{" +
                "ESBBRStatus=" + status +
                "startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", oprateSetting=" + operateSetting +
                ", remindTime=" + remindTime +
                ", remindTimeDefault=" + remindTimeDefault +
                ", minOxygen=" + minOxygen +
                ", remindOxygen=" + remindOxygen +
                ", openStatus=" + openStatus +
                '}';
    }
}
