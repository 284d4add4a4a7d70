/*
 * Holds a label, an address, a remark, an interval and an enabled flag from the constructor. The
 * getters return them under other names: getVersion returns address, getTestVersion returns remark
 * and getDeviceType returns interval.
 */
package app.entity;

public class ReminderSetting {

    String label;
    String address;
    String remark;
    int interval;
    boolean visible;
    boolean enabled;

    public ReminderSetting(String label, String address, String remark, int interval, boolean enabled) {
        this.label = label;
        this.address = address;
        this.remark = remark;
        this.interval = interval;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    /**
     * For example, constructing with interval 3 makes this return 3.
     */
    public int getDeviceType() {
        return interval;
    }

    public String getTestVersion() {
        return remark;
    }

    public String getVersion() {
        return address;
    }

    public boolean isTest() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
