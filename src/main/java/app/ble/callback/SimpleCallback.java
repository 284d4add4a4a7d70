/*
 * Callback with one method, onComplete, that takes no arguments.
 */
package app.ble.callback;

public interface SimpleCallback {
    void onComplete();
}
