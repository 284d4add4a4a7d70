package cn.zalvelio.www.ble.connect.data;

/**
 * A sport-control packet queued for the watch: it is resent until it is done or has been tried
 * three times.
 */
public class ActionCommand {
    public final byte[] data;
    public int retry = 0;
    public boolean done = false;

    public ActionCommand(byte[] data) {
        this.data = data;
    }
}
