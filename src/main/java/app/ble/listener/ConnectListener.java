package app.ble.listener;

/**
 * Hears the result of turning on the watch's notifications after a connect (0 is success).
 */
public interface ConnectListener {
    void onNotify(int code);
}
