/*
 * Holds a blood-pressure setting. The private-mode flag and the high and low pressure values are
 * fixed at construction and read through getters. The enabled flag is the only field that can
 * change afterwards.
 */
package app.entity;

/**
 * 血压设置实体类
 */
public class BpSetting {

    /**
     * Not a constructor argument, so it stays false until setEnabled is called. toString does not
     * print it.
     */
    boolean enabled = false;

    /**
     * 是否开启私人模式
     */
    boolean openPrivateModel;

    public BpSetting(boolean openPrivateModel, int high, int low) {
        this.openPrivateModel = openPrivateModel;
        this.high = high;
        this.low = low;
    }

    /**
     * 高压
     */
    int high;
    /**
     * 低压
     */
    int low;

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public boolean isOpenPrivateModel() {
        return openPrivateModel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "BpSetting{" +
                "isOpenPrivateModel=" + openPrivateModel +
                ", high=" + high +
                ", low=" + low +
                '}';
    }
}
