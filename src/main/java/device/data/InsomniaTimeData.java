/*
 * Pairs a start and a stop TimeData for one insomnia span, set only in the constructor.
 */
package device.data;

public class InsomniaTimeData {

    TimeData startTime;
    TimeData stopTime;

    public InsomniaTimeData(TimeData startTime, TimeData stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    /**
     * Both times must be non-null here, since formatHourMinute is called on each.
     */
    @Override
    public String toString() {
        return "InsomniaTimeData{" +
                "startTime=" + startTime.formatHourMinute() +
                ", stopTime=" + stopTime.formatHourMinute() +
                '}';
    }
}
