/*
 * Holds process-wide BLE session values (an ANCS entity, a UUID string and location data) in one
 * lazily created instance. The getters and setters are plain field access, so readers see whatever
 * the last setter stored, and each field stays null until its setter is called.
 */
package cn.zalvelio.www.ble;

import cn.zalvelio.www.ble.entity.LocationData;

import com.zalvelio.sportwatch.ble.entity.ANCSEntity;

public class BleState {

    private static final Object LOCK = new Object();
    private static BleState instance;

    /**
     * The instance is created on the first call only; the synchronized method and the LOCK block
     * both serialise the null check.
     */
    public static synchronized BleState getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new BleState();
                }
            }
        }
        return instance;
    }

    private ANCSEntity ancsEntity;
    private String uuid;
    private LocationData location;

    public ANCSEntity getAncsEntity() {
        return ancsEntity;
    }

    public String getUuid() {
        return uuid;
    }

    public LocationData getLocation() {
        return location;
    }

    public void setAncsEntity(ANCSEntity ancsEntity) {
        this.ancsEntity = ancsEntity;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLocation(LocationData location) {
        this.location = location;
    }
}
