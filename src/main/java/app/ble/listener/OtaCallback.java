package app.ble.listener;

/**
 * Hears the device-info upload that follows a password check: the device version and user key
 * to keep, and the end of the upload.
 */
public interface OtaCallback {
    void onFinish();

    void onVersionSaved(String value);

    void onKeySaved(String key);
}
