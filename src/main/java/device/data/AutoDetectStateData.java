/*
 * Mutable holder of an ECustomStatus and the 24-hour SpO2 function status, each set through its
 * own setter.
 */
package device.data;

import com.veepoo.protocol.model.enums.ECustomStatus;
import com.veepoo.protocol.model.enums.EFunctionStatus;

public class AutoDetectStateData {
    private ECustomStatus customStatus;
    /**
     * Starts at UNSUPPORT, so an object whose setter never runs reports the function as
     * unsupported rather than null.
     */
    private EFunctionStatus spo2h24Status = EFunctionStatus.UNSUPPORT;

    public void setCustomStatus(ECustomStatus status) {
        this.customStatus = status;
    }

    public void setSpo2h24Status(EFunctionStatus spo2h24Hour) {
        this.spo2h24Status = spo2h24Hour;
    }

    /**
     * Only the SpO2 status is printed; customStatus does not appear in the output.
     */
    @Override
    public String toString() {
        return "AutoDetectStateData{" +
                "spo2h24Hour=" + spo2h24Status +
                '}';
    }
}
