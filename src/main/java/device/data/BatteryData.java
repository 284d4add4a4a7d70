/*
 * Holds a single battery level integer with a getter, a setter and toString.
 */
package device.data;

public class BatteryData {
    /**
     * Zero until setBatteryLevel is called; no range is checked.
     */
    int batteryLevel;

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Override
    public String toString() {
        return "BatteryData{" +
                "batteryLevel=" + batteryLevel +
                '}';
    }
}
