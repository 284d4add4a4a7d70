package gpsentity;

/**
 * One recorded GPS point (degrees, metres): whether the fix is valid, whether the workout was
 * paused there, and, for a lap point, whether the lap was taken by hand.
 */
public class GpsEntity {

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final boolean valid;
    private final boolean pause;
    private final boolean manual;

    public GpsEntity(double latitude, double longitude, double altitude, boolean valid, boolean pause, boolean manual) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.valid = valid;
        this.pause = pause;
        this.manual = manual;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isPause() {
        return pause;
    }

    public boolean isManual() {
        return manual;
    }

    @Override
    public String toString() {
        return "GpsEntity{" + latitude + "," + longitude + "," + altitude + (valid ? "" : " invalid") + (pause ? " pause" : "")
                + (manual ? " manual" : "") + '}';
    }
}
