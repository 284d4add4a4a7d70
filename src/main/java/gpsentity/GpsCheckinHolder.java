package gpsentity;

/**
 * One lap (checkin) of a GPS workout file: its duration and pause time in seconds, the distance
 * covered from the start in metres, its calories and the point where it was taken.
 */
public class GpsCheckinHolder {

    private final int duration;
    private final int pauseDuration;
    private final int totalMetres;
    private final float kcal;
    private final GpsEntity lapPoint;

    public GpsCheckinHolder(int duration, int pauseDuration, int totalMetres, float kcal, GpsEntity lapPoint) {
        this.duration = duration;
        this.pauseDuration = pauseDuration;
        this.totalMetres = totalMetres;
        this.kcal = kcal;
        this.lapPoint = lapPoint;
    }

    public int getDuration() {
        return duration;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public int getTotalMetres() {
        return totalMetres;
    }

    public float getKcal() {
        return kcal;
    }

    public GpsEntity getLapPoint() {
        return lapPoint;
    }

    /** Where the lap was taken: the lap point. */
    public GpsEntity getLocation() {
        return lapPoint;
    }

    @Override
    public String toString() {
        return "GpsCheckinHolder{duration=" + duration + ", pauseDuration=" + pauseDuration + ", totalMetres=" + totalMetres
                + ", kcal=" + kcal + ", lapPoint=" + lapPoint + '}';
    }
}
