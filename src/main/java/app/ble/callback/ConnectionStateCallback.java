/*
 * Connection event callback with separate methods for timeout, connect and disconnect.
 */
package app.ble.callback;

public interface ConnectionStateCallback {
    void onTimeout();
    void onConnected();
    void onDisconnected();
}
