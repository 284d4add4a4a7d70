package app.entity;

/**
 * A sleep-data read: the day or packet index to start at, whether it is a repeat request, and the
 * number of packets expected.
 */
public class SleepDataParams {
    private final int index;
    private final boolean repeat;
    private final int packetTotal;

    public SleepDataParams(int index, boolean repeat, int packetTotal) {
        this.index = index;
        this.repeat = repeat;
        this.packetTotal = packetTotal;
    }

    public int getIndex() {
        return index;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public int getPacketTotal() {
        return packetTotal;
    }
}
