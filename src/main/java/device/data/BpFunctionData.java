/*
 * Two booleans recording whether a blood-pressure function is supported and whether it is open.
 */
package device.data;

public class BpFunctionData {
    /**
     * Both start false, so an object whose setters never run reads as unsupported and closed.
     */
    boolean support = false;
    boolean open = false;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    @Override
    public String toString() {
        return "BpFunctionData{"
                + "isSupport=" + support
                + ",isOpen=" + open
                + '}';
    }
}
