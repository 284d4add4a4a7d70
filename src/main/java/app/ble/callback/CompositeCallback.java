/*
 * Combines the index, connection state, result, lifecycle and completion callbacks for one
 * implementer.
 */
package app.ble.callback;

public interface CompositeCallback extends IndexCallback, ConnectionStateCallback, ResultCallback, LifecycleCallback,SimpleCallback {

}
