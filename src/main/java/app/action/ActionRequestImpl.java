/*
 * Holds an action name, its data and an optional callback exactly as passed to the constructor,
 * and returns each unchanged from the matching getter.
 */
package app.action;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;

public class ActionRequestImpl<T> implements ActionRequest<T>{
    private ValueCallback2<T> callback;
    private String action;
    private Object data;

    /**
     * Leaves the callback null, so code reading getCallback must allow for a request that has
     * none.
     */
    public ActionRequestImpl(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public ActionRequestImpl(String action, Object data, ValueCallback2<T> callback) {
        this.action = action;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public ValueCallback2<T> getCallback() {
        return callback;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public Object getData() {
        return data;
    }

}
