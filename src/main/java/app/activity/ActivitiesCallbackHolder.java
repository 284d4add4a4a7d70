/*
 * Implements ActivitiesCallback by keeping the given ResponseCallback in a field; each call
 * replaces the previous one.
 */
package app.activity;

public class ActivitiesCallbackHolder implements ActivitiesCallback {
    private ResponseCallback callback;
    @Override
    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}
