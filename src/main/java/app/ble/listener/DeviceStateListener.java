package app.ble.listener;

import app.ble.BleCallback;

/**
 * The state callback DeviceManager's calls take: the write state of each command packet they send.
 */
public interface DeviceStateListener extends BleCallback {
}
