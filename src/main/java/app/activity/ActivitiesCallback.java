/*
 * Declares one hook through which a ResponseCallback is handed to an implementer.
 */
package app.activity;

public interface ActivitiesCallback {
    /**
     * 设置回调
     */
    void setCallback(ResponseCallback callback);
}
