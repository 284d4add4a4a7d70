package app.ble.response;

/**
 * Hears the end of a connect request: the result code (0 when connected) and the connection's
 * service profile.
 */
public interface ConnectResponseCallback {
    void onConnectResponse(int code, Object data);
}
