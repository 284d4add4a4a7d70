/*
 * Mutable holder for a heart value and its EHeartStatus, filled through setters and read only via
 * toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.EHeartStatus;

public class HeartData {
    /**
     * Stays null until setHeartStatus is called, and toString then prints null.
     */
    private EHeartStatus heartStatus;
    private int heartValue;

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setHeartStatus(EHeartStatus heartStatus) {
        this.heartStatus = heartStatus;
    }

    @Override
    public String toString() {
        // heartValue is printed under the key data, not heartValue.
        return "HeartData{" +
                "heartStatus=" + heartStatus +
                ", data=" + heartValue +
                '}';
    }
}
