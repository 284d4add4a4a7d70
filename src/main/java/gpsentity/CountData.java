/*
 * Holds the summary values parsed from one GPS workout file's reply. The constructor sets each
 * field once and the getters read them back. copy() gives an instance that shares no name bytes
 * with the original.
 */
package gpsentity;

/**
 * The summary of one GPS workout file: duration, distance, number of recorded points (one each
 * 10 s), calories, heart rates, and the steps of the start and end minutes taken outside the
 * workout.
 */
public class CountData {

    private GpsFileName nameHolder;
    private int totalSec;
    private int totalMetres;
    /**
     * The point reader uses this as its slot count and progress total. For example, 360 gives
     * slots 0 to 359, and 90 received points report 25 percent. When it is 0, no slots are built
     * and no progress is reported.
     */
    private int dataLen;
    private int totalKcals;
    private int maxHeartRate;
    private int avgHeartRate;
    /**
     * Both step fields, like the two heart rates, come from single unsigned bytes in the reply, so
     * they range from 0 to 255.
     */
    private int firstNotSportStep;
    private int lastNotSportStep;

    public CountData(GpsFileName nameHolder, int totalSec, int totalMetres, int dataLen, int totalKcals,
                     int maxHeartRate, int avgHeartRate, int firstNotSportStep, int lastNotSportStep) {
        this.nameHolder = nameHolder;
        this.totalSec = totalSec;
        this.totalMetres = totalMetres;
        this.dataLen = dataLen;
        this.totalKcals = totalKcals;
        this.maxHeartRate = maxHeartRate;
        this.avgHeartRate = avgHeartRate;
        this.firstNotSportStep = firstNotSportStep;
        this.lastNotSportStep = lastNotSportStep;
    }

    public GpsFileName getNameHolder() {
        return nameHolder;
    }

    public int getTotalSec() {
        return totalSec;
    }

    public int getTotalMetres() {
        return totalMetres;
    }

    public int getDataLen() {
        return dataLen;
    }

    public int getTotalKcals() {
        return totalKcals;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public int getFirstNotSportStep() {
        return firstNotSportStep;
    }

    public int getLastNotSportStep() {
        return lastNotSportStep;
    }

    /**
     * nameHolder.copy() builds a new byte array for the name. Every other field is a primitive and
     * is copied by value.
     */
    public CountData copy() {
        return new CountData(nameHolder.copy(), totalSec, totalMetres, dataLen, totalKcals, maxHeartRate,
                avgHeartRate, firstNotSportStep, lastNotSportStep);
    }

    @Override
    public String toString() {
        return "CountData{" + nameHolder + ", totalSec=" + totalSec + ", totalMetres=" + totalMetres + ", dataLen=" + dataLen
                + ", totalKcals=" + totalKcals + ", maxHeartRate=" + maxHeartRate + ", avgHeartRate=" + avgHeartRate
                + ", firstNotSportStep=" + firstNotSportStep + ", lastNotSportStep=" + lastNotSportStep + '}';
    }
}
