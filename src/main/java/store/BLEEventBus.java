/*
 * Keeps one shared, lazily loaded device list for the signed-in user. getDevices fills it from the
 * device DAO on first call and hands out copies; setDevices swaps it and tells each registered
 * DeviceListListener; saveDevices writes the DAO before calling setDevices. The lookup methods
 * scan a fresh copy of the list.
 */
package store;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.UserCacheManager;

/**
 * The signed-in user's devices as the watch side sees them. The list is read from the database on
 * first use; setDevices replaces it in memory and saveDevices also stores it. Registered listeners
 * hear every change.
 */
public class BLEEventBus {
    private static final BLEEventBus instance = new BLEEventBus();

    private List<DeviceEntity> devices;
    private final List<DeviceListListener> listeners = Collections.synchronizedList(new ArrayList<>());

    public static BLEEventBus getInstance() {
        return instance;
    }

    public synchronized List<DeviceEntity> getDevices() {
        // Null means not loaded yet; with no cached user id the list stays empty and, now
        // non-null, is not read from the database again until setDevices replaces it.
        if (devices == null) {
            devices = new ArrayList<>();
            String userId = UserCacheManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                devices.addAll(DBDaoFactory.getDeviceEntityDao().queryDevices(userId));
            }
        }
        // A copy, so callers may iterate or change it without holding this lock or touching the
        // held list.
        return new ArrayList<>(devices);
    }

    public List<DeviceEntity> getDeviceList() {
        return getDevices();
    }

    public List<DeviceEntity> getDeviceEntities() {
        return getDevices();
    }

    public List<DeviceEntity> getAllDevices() {
        return getDevices();
    }

    public void setDevices(String userId, List<DeviceEntity> deviceList) {
        synchronized (this) {
            devices = new ArrayList<>(deviceList);
        }
        // Listeners run outside the lock, each given the same fresh copy, over a snapshot of the
        // listener list so one may register or unregister during its callback.
        List<DeviceEntity> current = getDevices();
        for (DeviceListListener listener : new ArrayList<>(listeners)) {
            listener.onDevicesChanged(current);
        }
    }

    public void saveDevices(Context context, String userId, List<DeviceEntity> deviceList) {
        DBDaoFactory.getDeviceEntityDao().replaceDevices(userId, new ArrayList<>(deviceList));
        setDevices(userId, deviceList);
    }

    public boolean contains(String uuid, String type) {
        for (DeviceEntity device : getDevices()) {
            // A match needs both uuid and type; TextUtils.equals counts two nulls as equal.
            if (TextUtils.equals(device.getUuid(), uuid) && TextUtils.equals(device.getType(), type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the user's own devices are synced without being asked.
     */
    public boolean isAutoSyncAllowed(String uuid, String type) {
        return contains(uuid, type);
    }

    public boolean hasHeartBand() {
        for (DeviceEntity device : getDevices()) {
            if (WatchModelUtils.isHBandModel(device.getType())) {
                return true;
            }
        }
        return false;
    }

    public void register(DeviceListListener listener) {
        // Null and already-registered listeners are ignored, so each hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(DeviceListListener listener) {
        listeners.remove(listener);
    }
}
