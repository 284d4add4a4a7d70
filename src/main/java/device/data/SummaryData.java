package device.data;

/**
 * A two-number ECG summary reply: the software and hardware versions, or the sample count and
 * frequency of a measurement. Both are 0 when the reply was too short.
 */
public class SummaryData {
    private int first;
    private int second;

    public SummaryData() {
    }

    public SummaryData(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "SummaryData{" + first + ", " + second + '}';
    }
}
