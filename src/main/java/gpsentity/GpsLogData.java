package gpsentity;

/**
 * The pace log of one GPS workout file, as the watch computed it: average pace (s/km), average
 * speed and total steps. 0 means the watch gave none.
 */
public class GpsLogData {

    private final int avgPace;
    private final int avgSpeed;
    private final int totalSteps;

    public GpsLogData(int avgPace, int avgSpeed, int totalSteps) {
        this.avgPace = avgPace;
        this.avgSpeed = avgSpeed;
        this.totalSteps = totalSteps;
    }

    public int getAvgPace() {
        return avgPace;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    @Override
    public String toString() {
        return "GpsLogData{avgPace=" + avgPace + ", avgSpeed=" + avgSpeed + ", totalSteps=" + totalSteps + '}';
    }
}
