package app.entity;

/**
 * One alarm of the watch's three-alarm list: its hour, minute and whether it is on.
 */
public class AlarmSetting {
    private int hour;
    private int minute;
    private boolean open;

    public AlarmSetting(int hour, int minute, boolean open) {
        this.hour = hour;
        this.minute = minute;
        this.open = open;
    }

    @Override
    public String toString() {
        return "AlarmSetting{hour=" + hour + ", minute=" + minute + ", open=" + open + '}';
    }
}
