package app.upgrade.callback;

/**
 * Hears a file download: the percent done as it goes, then its end.
 */
public interface DownloadListener2 {
    void onFinish();

    void onProgress(float percent);
}
