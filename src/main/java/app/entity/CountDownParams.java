package app.entity;

/**
 * A countdown for the watch: its length in seconds, whether it is on, and whether the watch runs
 * it itself (watch mode) or the app does. The watch's countdown slot is 0.
 */
public class CountDownParams {
    private int id;
    private final int second;
    private final boolean enable;
    private final boolean watchMode;

    public CountDownParams(int second, boolean enable, boolean watchMode) {
        this.second = second;
        this.enable = enable;
        this.watchMode = watchMode;
    }

    public int getId() {
        return id;
    }

    public int getSecond() {
        return second;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isWatchMode() {
        return watchMode;
    }
}
