/*
 * Callback with paired onOpen and onClose notifications that take no arguments.
 */
package app.ble.callback;

public interface LifecycleCallback {
    void onOpen();
    void onClose();

}
