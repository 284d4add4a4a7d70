/*
 * Mutable holder for a sport-mode device status, an integer sport state and an ECheckWear operate
 * status, set only through setters.
 */
package device.data;

import com.veepoo.protocol.model.enums.ECheckWear;
import com.veepoo.protocol.model.enums.ESportModelStateStauts;

public class SportModelState {
    ESportModelStateStauts deviceStatus;
    /**
     * sportState is package-private with no getter, so only code in device.data can read it.
     */
    int sportState;
    private ECheckWear operateStatus;//操作状态


    public void setDeviceStatus(ESportModelStateStauts deviceStauts) {
        this.deviceStatus = deviceStauts;
    }

    public void setOperateStatus(ECheckWear oprateStauts) {
        this.operateStatus = oprateStauts;
    }

    public void setSportState(int sportState) {
        this.sportState = sportState;
    }

    @Override
    public String toString() {
        // The operate status is printed before the device status.
        return "SportModelStateData{" +
                ",oprateStauts=" + operateStatus +
                ", deviceStauts=" + deviceStatus +
                '}';
    }
}
