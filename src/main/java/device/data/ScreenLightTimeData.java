/*
 * Holds the screen-on time reply as values fixed in the constructor. Only the status has a getter;
 * the four light values are readable only through toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.EScreenLightTime;

/**
 * The watch's screen-on time reply: the time setting's state and the four light values it holds.
 */
public class ScreenLightTimeData {
    private final EScreenLightTime status;
    private final int light1;
    private final int light2;
    private final int light3;
    private final int light4;

    public ScreenLightTimeData(EScreenLightTime status, int light1, int light2, int light3, int light4) {
        this.status = status;
        this.light1 = light1;
        this.light2 = light2;
        this.light3 = light3;
        this.light4 = light4;
    }

    public EScreenLightTime getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Prints the four light values in order, separated by commas.
        return "ScreenLightTimeData{status=" + status + ", lights=" + light1 + "," + light2 + "," + light3
                + "," + light4 + '}';
    }
}
