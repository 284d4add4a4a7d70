/*
 * Carries one open switch, which defaults to false and is read and changed through the getter and
 * setter pair.
 */
package app.entity;

public class CheckWearSetting {
    boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        return "CheckWearSetting{" +
                "isOpen=" + open +
                '}';
    }
}
