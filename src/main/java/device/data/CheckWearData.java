/*
 * Wraps one ECheckWear value with a getter, a setter and toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.ECheckWear;

public class CheckWearData {
    /**
     * Null until setCheckWearState is called, and getCheckWearState returns null before then.
     */
    ECheckWear checkWearState;

    public ECheckWear getCheckWearState() {
        return checkWearState;
    }

    public void setCheckWearState(ECheckWear checkWearState) {
        this.checkWearState = checkWearState;
    }

    @Override
    public String toString() {
        return "CheckWearData{" +
                "checkWearState=" + checkWearState +
                '}';
    }

}
