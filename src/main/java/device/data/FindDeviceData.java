/*
 * Wraps one find-device status with a getter and a setter, and a toString that prints it as
 * FindDeviceData{status=...}; status is null until it is set.
 */
package device.data;

import com.veepoo.protocol.model.enums.EFindDeviceStatus;

public class FindDeviceData {
    EFindDeviceStatus status;
    public EFindDeviceStatus getStatus() {
        return status;
    }


    public void setStatus(EFindDeviceStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        String formatMsg= "";
        formatMsg += "FindDeviceData{" +
                "status=" + status +
                '}';
        return formatMsg;

}

}
