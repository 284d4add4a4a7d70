package gpsentity;

/**
 * The record type of one GPS workout file: the watch's sport type (0 indoor run, 2 the second
 * outdoor kind, others outdoor run), -1 when the watch gave none.
 */
public class GpsRecordData {

    private final int sportType;

    public GpsRecordData(int sportType) {
        this.sportType = sportType;
    }

    public int getSportType() {
        return sportType;
    }

    @Override
    public String toString() {
        return "GpsRecordData{sportType=" + sportType + '}';
    }
}
