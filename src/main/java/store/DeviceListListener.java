package store;

import java.util.List;

import cn.zalvelio.www.database.entity.DeviceEntity;

/**
 * Hears the user's device list: UserCacheManager calls onDevices with its device cache, and
 * BLEEventBus calls onDevicesChanged when the stored list changes.
 */
public interface DeviceListListener {

    default void onDevices(List<DeviceEntity> deviceList) {
    }

    default void onDevicesChanged(List<DeviceEntity> deviceList) {
    }
}
