/*
 * Holds a time-window setting as start and end hour and minute ints, a threshold and an open flag.
 * All are fixed by the constructor and read only through getters.
 */
package app.entity;

public class LongSeatSetting {
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;

    /**
     * No unit or range is enforced here. getThreshold returns the constructor value unchanged.
     */
    int threshold;
    boolean open;

    /**
     * Nothing is validated. Hours and minutes are stored as given, and an end earlier than the
     * start, such as 22:00 to 06:00, is kept as is.
     */
    public LongSeatSetting(int startHour, int startMinute, int endHour, int endMinute, int threshold, boolean open) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.open = open;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        return "LongSeatSetting{" +
                "startHour=" + startHour +
                ", startMiute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", threshold=" + threshold +
                ", isOpen=" + open +
                '}';
    }
}
