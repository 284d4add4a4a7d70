/*
 * Holds one timestamped pair of high and low integer readings and exposes them only through
 * toString.
 */
package device.data;

public class HalfHourBpData {

    private String date;
    private TimeData time;
    private int highValue;
    private int lowValue;

    /**
     * The date string is copied from time.formatDate() once, here. Later setter calls on the same
     * TimeData change the printed time but not the date, and a null time throws
     * NullPointerException.
     */
    public HalfHourBpData(TimeData time, int highValue, int lowValue) {
        this.date = time.formatDate();
        this.time = time;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    @Override
    public String toString() {
        return "HalfHourBpData{" +
                "date='" + date + '\'' +
                ", time=" + time +
                ", highValue=" + highValue +
                ", lowValue=" + lowValue +
                '}';
    }

}
