package app.upgrade;

/**
 * Hears a firmware update: the newest version found, download progress, the verified file, the
 * upgrade-mode watch to flash, or an error code (13 no version found, 14 up to date, 15 no file, 16 file fails its MD5).
 */
public interface UpgradeCallback {
    void onNewVersion(int deviceType, String version, String description);

    void onProgress(float percent);

    void onFileReady(String fileName);

    void onTargetFound(String mac);

    void onError(int code);
}
