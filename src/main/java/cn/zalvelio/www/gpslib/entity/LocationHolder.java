/*
 * Holds one location fix (time, coordinates, speed, accuracy, bearing, altitude, city and two
 * flags) that can be passed between Android components as a Parcelable, duplicated with copy,
 * cleared with reset and mapped to and from the LocationEntity database row. Validity checks and a
 * 0 to 5 accuracy score read the same fields. The conversion to LocationEntity can translate the
 * coordinate once through GpsCoordinateConverter and records that in isConvertedLatLng.
 */
package cn.zalvelio.www.gpslib.entity;

import coordinate.GpsCoordinateConverter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalvelio.www.database.entity.LocationEntity;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.cyrorio.lib.base.utils.EZLog;

public class LocationHolder implements Parcelable {

    /**
     * Values for location_type; a new or reset holder uses LOCATION_TYPE_AMAP.
     */
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_AMAP = 2;

    /**
     * LocationEntity stores booleans as ints; these are the two values written and compared in the
     * conversions below.
     */
    public static final int DATABASE_VALUE_FALSE = 0;
    public static final int DATABASE_VALUE_TRUE = 1;

    /**
     * Sentinel altitude for a fix without altitude; it is the default and the value reset
     * restores.
     */
    public static final double INVALID_ALTITUDE = -9999D;

    private long time;
    private float speed;
    private boolean hasSpeed;
    private float accuracy;
    private float bearing;
    private double altitude = INVALID_ALTITUDE;
    private LatLng latLng;
    private int location_type = LOCATION_TYPE_AMAP;
    private String cityCode = "";
    private String city = "";

    private boolean isPauseLocation = false;
    /**
     * Set by convertToLocationEntity once it has converted the coordinate, so later calls on this
     * holder do not convert again. It travels through parcels and copy but not through
     * createFromLocationEntity.
     */
    private boolean isConvertedLatLng = false;

    public LocationHolder() {

    }


    /**
     * Deep copy: latLng gets a new LatLng instead of sharing the reference. latLng must be
     * non-null, or this throws NullPointerException.
     */
    public LocationHolder copy() {
        LocationHolder cache = new LocationHolder();
        cache.time = time;
        cache.speed = speed;
        cache.hasSpeed = hasSpeed;
        cache.accuracy = accuracy;
        cache.bearing = bearing;
        cache.altitude = altitude;
        cache.latLng = new LatLng(latLng.latitude, latLng.longitude);
        cache.location_type = location_type;
        cache.isPauseLocation = isPauseLocation;
        cache.isConvertedLatLng = isConvertedLatLng;
        cache.city = city;
        cache.cityCode = cityCode;
        return cache;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getLocation_type() {
        return location_type;
    }

    public void setLocation_type(int location_type) {
        this.location_type = location_type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isHasSpeed() {
        return hasSpeed;
    }

    public void setHasSpeed(boolean hasSpeed) {
        this.hasSpeed = hasSpeed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public boolean isPauseLocation() {
        return isPauseLocation;
    }

    public void setPauseLocation(boolean pauseLocation) {
        isPauseLocation = pauseLocation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    protected LocationHolder(Parcel in) {
        time = in.readLong();
        speed = in.readFloat();
        hasSpeed = in.readByte() != 0;
        accuracy = in.readFloat();
        bearing = in.readFloat();
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        altitude = in.readDouble();
        location_type = in.readInt();
        cityCode = in.readString();
        city = in.readString();
        isPauseLocation = in.readByte() != 0;
        isConvertedLatLng = in.readByte() != 0;
    }

    /**
     * Returns fields to their defaults but leaves latLng as is; because time becomes 0,
     * isValidLocation reports false until a new time is set.
     */
    public void reset() {
        time = 0;
        speed = 0;
        accuracy = 0;
        bearing = 0;
        altitude = INVALID_ALTITUDE;
        location_type = LOCATION_TYPE_AMAP;
        hasSpeed = false;
        isPauseLocation = false;
        isConvertedLatLng = false;
        cityCode = "";
        city = "";
    }

    /**
     * Accuracy must be strictly below 80 and the location valid: 79.5 passes, 80 fails.
     */
    public boolean isValidAccuracy() {
        return accuracy < 80 && isValidLocation();
    }

    /**
     * A fix counts only with a positive time and a non-null latLng whose latitude and longitude
     * are each non-zero, so a point exactly on the equator or the prime meridian is rejected.
     */
    public boolean isValidLocation() {
        return time > 0 && latLng != null && latLng.latitude != 0 && latLng.longitude != 0;
    }

    public static final Creator<LocationHolder> CREATOR = new Creator<LocationHolder>() {
        public LocationHolder createFromParcel(Parcel in) {
            return new LocationHolder(in);
        }

        public LocationHolder[] newArray(int size) {
            return new LocationHolder[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel format read back by the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeFloat(speed);
        dest.writeByte((byte) (hasSpeed ? 1 : 0));
        dest.writeFloat(accuracy);
        dest.writeFloat(bearing);
        dest.writeParcelable(latLng, flags);
        dest.writeDouble(altitude);
        dest.writeInt(location_type);
        dest.writeString(cityCode);
        dest.writeString(city);
        dest.writeByte((byte) (isPauseLocation ? 1 : 0));
        dest.writeByte((byte) (isConvertedLatLng ? 1 : 0));
    }

    /**
     * 转换成数据库实体
     * @param flowId    运动id
     * @param convertWgs84    true:在坐标尚未转换时转换坐标
     * @param currentPace    当前配速
     * @param distance    总路程
     * @return  数据库实体
     */
    public LocationEntity convertToLocationEntity(String flowId, boolean convertWgs84, float currentPace, float distance) {
        EZLog.d("hzt 手机跑 保存定位坐标1---");
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(time);
        locationEntity.setFlowId(flowId);
        locationEntity.setSpeed(speed);
        locationEntity.setHasSpeed(hasSpeed ? DATABASE_VALUE_TRUE : DATABASE_VALUE_FALSE);
        // Accuracy and bearing are truncated to int, e.g. 12.9 becomes 12.
        locationEntity.setAccuracy((int) accuracy);
        locationEntity.setBearing((int) bearing);
        // Converts only when isAMapDataAvailable accepts the point, the caller asks for conversion
        // and the holder is not marked converted; otherwise latLng is stored unchanged. latLng
        // must be non-null.
        if (CoordinateConverter.isAMapDataAvailable(latLng.latitude, latLng.longitude)
                && !isConvertedLatLng && convertWgs84) {
            LatLng latLngGPS = GpsCoordinateConverter.convert(latLng);
            locationEntity.setLat(latLngGPS.latitude);
            locationEntity.setLng(latLngGPS.longitude);
            // Marks the holder, not latLng, as converted: latLng keeps its original value, so a
            // later call on this holder stores it without converting.
            isConvertedLatLng = true;
        } else {
            locationEntity.setLat(latLng.latitude);
            locationEntity.setLng(latLng.longitude);
        }

        locationEntity.setDistance(distance);// 总距离
        locationEntity.setCurrentPace(currentPace);
        // Altitude narrows to float; INVALID_ALTITUDE is stored as -9999.0.
        locationEntity.setAltitude((float) altitude);
        locationEntity.setLocation_type(location_type);
        locationEntity.setIsPauseLocation(isPauseLocation ? 1 : 0);
        return locationEntity;
    }

    /**
     * 从数据库实体转换
     */

    public static LocationHolder createFromLocationEntity(LocationEntity locationEntity) {
        // city, cityCode and isConvertedLatLng have no counterpart in the entity, so they keep
        // their defaults of empty strings and false.
        LocationHolder locationHolder = new LocationHolder();
        locationHolder.setTime(locationEntity.getTime());
        locationHolder.setSpeed(locationEntity.getSpeed());
        locationHolder.setHasSpeed(locationEntity.getHasSpeed() == DATABASE_VALUE_TRUE);
        locationHolder.setAccuracy(locationEntity.getAccuracy());
        locationHolder.setBearing(locationEntity.getBearing());
        locationHolder.setAltitude(locationEntity.getAltitude());
        locationHolder.setLatLng(new LatLng(locationEntity.getLat(), locationEntity.getLng()));
        locationHolder.setLocation_type(locationEntity.getLocation_type());
        locationHolder.setPauseLocation(locationEntity.isPauseLocation() == DATABASE_VALUE_TRUE);
        return locationHolder;
    }

    @Override
    public String toString() {
        return "LocationHolder{" +
                "time=" + time +
                ", speed=" + speed +
                ", hasSpeed=" + hasSpeed +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", latLng=" + latLng +
                ", altitude=" + altitude +
                ", location_type=" + location_type +
                ", cityCode='" + cityCode + '\'' +
                ", city='" + city + '\'' +
                ", isPauseLocation=" + isPauseLocation +
                ", isConvertedLatLng=" + isConvertedLatLng +
                '}';
    }

    public int getAccuracyIndex() {
        // Only both coordinates being 0 yields 0 here, unlike isValidLocation, which rejects
        // either one being 0; latLng must be non-null.
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            return 0;
        } else {
            // Maps accuracy to a score from 5 down to 0 by the upper bounds 15, 25, 35, 45 and 60:
            // 20 gives 4, 60 gives 1, 61 gives 0.
            if (accuracy <= 15) {
                return 5;
            } else if (accuracy <= 25) {
                return 4;
            } else if (accuracy <= 35) {
                return 3;
            } else if (accuracy <= 45) {
                return 2;
            } else if (accuracy <= 60) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
