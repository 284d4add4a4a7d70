/*
 * A process-wide singleton around the platform LocationManager. The locationManager field is
 * non-null exactly while updates are registered; isLocating reports this, and bind and stop use it
 * as their guard. Each fix becomes a LocationHolder for the LocationCallback and is also passed
 * raw to the AltitudeListener.
 */
package cn.zalvelio.www.gpslib.core.loc.gpsaltiloc;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeUtils;

import cn.zalvelio.www.gpslib.entity.LocationHolder;
import location.LocationCallback;

/**
 * Locates with the phone's own GPS receiver (raw WGS-84 fixes with their altitude), for sports
 * that don't use the map provider: bind() starts the updates, each fix goes to the listener as a
 * LOCATION_TYPE_GPS holder, stop() ends them. An altitude listener gets each raw fix as well.
 */
public class GpsAltitudeLocator implements LocationListener {

    private static GpsAltitudeLocator instance;

    private LocationCallback listener;
    private AltitudeListener altitudeListener;
    private LocationManager locationManager;

    /**
     * Creation is synchronized so only one locator is built. After destory clears instance, the
     * next call builds a fresh one.
     */
    public static synchronized GpsAltitudeLocator getInstance() {
        if (instance == null) instance = new GpsAltitudeLocator();
        return instance;
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public void setAltitudeListener(AltitudeListener altitudeListener) {
        this.altitudeListener = altitudeListener;
    }

    public boolean isLocating() {
        return locationManager != null;
    }

    public void bind() {
        // A repeated bind does nothing while updates are registered.
        if (locationManager != null) return;
        LocationManager manager = (LocationManager) LibApplication.getApplication().getSystemService(Context.LOCATION_SERVICE);
        try {
            // Asks the GPS provider for fixes about every 1000 ms with no minimum distance,
            // delivered on the main looper. Without location permission this throws
            // SecurityException, and the field stays null, so isLocating stays false.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
            locationManager = manager;
        } catch (SecurityException e) {
            EZLog.d("GpsAltitudeLocator bind without location permission: " + e);
        }
    }

    public void stop() {
        if (locationManager != null) {
            // Clearing the field after removal lets a later bind register again.
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    public void destory() {
        stop();
        listener = null;
        instance = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationHolder holder = new LocationHolder();
        // The holder's time comes from TimeUtils.getStartupTime(), not from the Location's own
        // timestamp.
        holder.setTime(TimeUtils.getStartupTime());
        holder.setAccuracy(location.getAccuracy());
        holder.setBearing(location.getBearing());
        holder.setSpeed(location.getSpeed());
        holder.setHasSpeed(location.hasSpeed());
        holder.setLocation_type(LocationHolder.LOCATION_TYPE_GPS);
        holder.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        // Altitude is set only when the fix carries one; otherwise the holder keeps its default.
        if (location.hasAltitude()) holder.setAltitude(location.getAltitude());
        // Both listeners are optional and are called in this order: the holder first, then the raw
        // Location.
        if (listener != null) listener.onLocation(holder);
        if (altitudeListener != null) altitudeListener.onLocationChanged(location);
    }

    public interface AltitudeListener {
        void onLocationChanged(Location location);
    }
}
