/*
 * Mutable holder for one blood-pressure detection update: an EBPDetectStatus, a progress value and
 * the high and low pressure readings, filled by setters and read back by getters.
 */
package device.data;

import com.veepoo.protocol.model.enums.EBPDetectStatus;

public class BpData {
    private EBPDetectStatus status;
    /**
     * Int fields default to 0, so a value read before its setter runs comes back as 0 rather than
     * failing.
     */
    private int progress;
    private int highPressure;
    private int lowPressure;

    /**
     * flagE can be set but has no getter and is left out of toString, so only code in this class
     * can see it.
     */
    private boolean flagE;
    public int getHighPressure() {
        return highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public int getProgress() {
        return progress;
    }

    public EBPDetectStatus getStatus() {
        return status;
    }

    public void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(EBPDetectStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BpData{" +
                "status=" + status +
                ", progress=" + progress +
                ", highPressure=" + highPressure +
                ", lowPressure=" + lowPressure +
                '}';
    }
}
