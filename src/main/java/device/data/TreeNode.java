package device.data;

/**
 * One minute item of a sport-model record: its day and the record's start time, its start and
 * end minute offsets, its number, and the distance, steps, heart rate and calories it holds, with
 * the sport type and the record header's CRC.
 */
public class TreeNode {
    private final String date;
    private final TimeData recordTime;
    private final int minuteOffset;
    private final int endMinuteOffset;
    private final int index;
    private final int distance;
    private final int steps;
    private final int heartRate;
    private final int calories;
    private final int sportType;
    private final int crc;

    public TreeNode(String date, TimeData recordTime, int minuteOffset, int endMinuteOffset, int index,
                    int distance, int steps, int heartRate, int calories, int sportType, int crc) {
        this.date = date;
        this.recordTime = recordTime;
        this.minuteOffset = minuteOffset;
        this.endMinuteOffset = endMinuteOffset;
        this.index = index;
        this.distance = distance;
        this.steps = steps;
        this.heartRate = heartRate;
        this.calories = calories;
        this.sportType = sportType;
        this.crc = crc;
    }

    /** The CRC of the record header this item belongs to. */
    public int getCrc() {
        return crc;
    }

    public int getMinuteOffset() {
        return minuteOffset;
    }

    public int getSteps() {
        return steps;
    }

    public int getHeartRate() {
        return heartRate;
    }

    @Override
    public String toString() {
        return "TreeNode{date=" + date + ", minutes=" + minuteOffset + "-" + endMinuteOffset + ", index=" + index
                + ", distance=" + distance + ", steps=" + steps + ", heartRate=" + heartRate + ", calories="
                + calories + ", sportType=" + sportType + ", crc=" + crc + ", recordTime=" + recordTime + '}';
    }
}
