/*
 * Callback with one method, onIndex, that receives an int index.
 */
package app.ble.callback;

public interface IndexCallback {
    void onIndex(int index);
}
