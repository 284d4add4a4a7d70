package cn.zalvelio.www.gpslib.core;

import cn.zalvelio.www.gpslib.entity.LocationHolder;
import location.LocationCallback;

/**
 * A location provider that LocationService runs: started and stopped, switched between high
 * accuracy and device sensors; each fix it makes goes through setLocation to the service's
 * listener.
 */
public abstract class LocationBase {

    private boolean started;
    private LocationCallback listener;

    public void setOnLocationListener(LocationCallback listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
    }

    public void stopLocation() {
        started = false;
    }

    public void destory() {
        started = false;
        listener = null;
    }

    public abstract void setHighAccuracy();

    public abstract void setDeviceSensors();

    protected void setLocation(LocationHolder locationHolder) {
        if (listener != null) listener.onLocation(locationHolder);
    }
}
