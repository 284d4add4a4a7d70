/*
 * Callback with onSuccess and onFailure outcome notifications that take no arguments.
 */
package app.ble.callback;

public interface ResultCallback {
    void onSuccess();
    void onFailure();
}
