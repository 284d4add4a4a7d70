/*
 * Holds a heart-rate warning setting: an EHeartWaringStatus, an on/off flag and high and low
 * heart-rate limits, filled by setters.
 */
package device.data;

import com.veepoo.protocol.model.enums.EHeartWaringStatus;

public class HeartWarningData {
    EHeartWaringStatus status;
    boolean open;//开关
    /**
     * The limits are stored as given; nothing checks that heartHigh exceeds heartLow.
     */
    int heartHigh;
    int heartLow;

    public EHeartWaringStatus getStatus() {
        return status;
    }

    public void setHeartHigh(int heartHigh) {
        this.heartHigh = heartHigh;
    }

    public void setHeartLow(int heartLow) {
        this.heartLow = heartLow;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setStatus(EHeartWaringStatus status) {
        this.status = status;
    }

    /**
     * Prints under the HeartWaringData label, matching the enum's spelling.
     */
    @Override
    public String toString() {
        return "HeartWaringData{" +
                "status=" + status +
                ", isOpen=" + open +
                ", heartHigh=" + heartHigh +
                ", heartLow=" + heartLow +
                '}';
    }
}
