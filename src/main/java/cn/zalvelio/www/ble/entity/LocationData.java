/*
 * Carries a position fix as a Parcelable. Time, latitude, longitude and time zone come from the
 * constructor, and all five fields, altitude included, are written and read back in one fixed
 * order.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The phone's last position for the watch (AGPS): when it was taken, where, the time zone in
 * minutes and the altitude in metres.
 */
public class LocationData implements Parcelable {
    private final long time;
    private final double latitude;
    private final double longitude;
    private final int timeZone;
    private int altitude;

    /**
     * timeZone is in minutes, so UTC+8 is passed as 480.
     */
    public LocationData(long time, double latitude, double longitude, int timeZone) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZone = timeZone;
    }

    /**
     * The field order must match writeToParcel: a long, two doubles, then two ints. Any mismatch
     * would shift every later value.
     */
    protected LocationData(Parcel in) {
        time = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        timeZone = in.readInt();
        altitude = in.readInt();
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public int getAltitude() {
        return altitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude and longitude go out as full doubles, so no precision is lost across the
        // parcel.
        dest.writeLong(time);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(timeZone);
        dest.writeInt(altitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };
}
