/*
 * Holds a long-sitting reminder setting: an ELongSeatStatus, a window given as start and end hour
 * and minute, a threshold and an on/off flag. Fields are filled by setters, only the status has a
 * getter, and toString prints everything.
 */
package device.data;

import com.veepoo.protocol.model.enums.ELongSeatStatus;

public class LongSeatData {
    ELongSeatStatus status;
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;
    /**
     * Stored as given with no range check; the ints default to 0 and open to false.
     */
    int threshold;
    boolean open;

    public ELongSeatStatus getStatus() {
        return status;
    }

    /**
     * Hours and minutes are separate ints, so a window of 8:30 to 22:00 takes four setter calls.
     */
    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStatus(ELongSeatStatus status) {
        this.status = status;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        return "LongSeatData{" +
                "status=" + status +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", threshold=" + threshold +
                ", isOpen=" + open +
                '}';
    }

}
