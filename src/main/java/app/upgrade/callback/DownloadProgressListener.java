package app.upgrade.callback;

/**
 * Hears a file download: the percent done as it goes, then its end.
 */
public interface DownloadProgressListener {
    void onFinish();

    void onProgress(float percent);
}
