/*
 * Describes a request by its action name and untyped data, with an optional typed result callback.
 */
package app.action;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;

public interface ActionRequest<T> {

    ValueCallback2<T> getCallback();
    String action();

    Object getData();

}
