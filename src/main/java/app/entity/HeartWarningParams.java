package app.entity;

/**
 * The heart-rate warning for the watch: upper and lower limits and whether it is on.
 */
public class HeartWarningParams {
    private final int heartHigh;
    private final int heartLow;
    private final boolean open;

    public HeartWarningParams(int heartHigh, int heartLow, boolean open) {
        this.heartHigh = heartHigh;
        this.heartLow = heartLow;
        this.open = open;
    }

    public int getHeartHigh() {
        return heartHigh;
    }

    public int getHeartLow() {
        return heartLow;
    }

    public boolean isOpen() {
        return open;
    }
}
