package app.ble.response;

import java.util.UUID;

/**
 * Hears a notification subscription on one characteristic: the subscription's result code (0 when
 * it is on), then each packet that the characteristic notifies.
 */
public interface NotifyCallback {
    void onNotifyResult(int code);

    void onNotifyData(UUID service, UUID characteristic, byte[] data);
}
