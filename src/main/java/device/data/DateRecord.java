package device.data;

/**
 * One dated record of the watch's record list: when it was taken, its value and its number.
 */
public class DateRecord {
    private final TimeData time;
    private final int value;
    private final int num;

    public DateRecord(TimeData time, int value, int num) {
        this.time = time;
        this.value = value;
        this.num = num;
    }

    @Override
    public String toString() {
        return "DateRecord{time=" + time + ", value=" + value + ", num=" + num + '}';
    }
}
