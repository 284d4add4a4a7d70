package app.ble;

/**
 * Hears the status of one write to the watch (0 when it went out).
 */
public interface BleCallback {
    void onStateChanged(int state);
}
