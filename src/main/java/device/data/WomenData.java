/*
 * Wraps a single EWomenOprateStatus that is given at construction and can be replaced through
 * setOperateStatus.
 */
package device.data;

import com.veepoo.protocol.model.enums.EWomenOprateStatus;

public class WomenData {
    private EWomenOprateStatus operateStatus;

    /**
     * No null check is made, so a null status is stored and toString prints oprateStatus=null.
     */
    public WomenData(EWomenOprateStatus operateStatus) {
        this.operateStatus = operateStatus;
    }

    public EWomenOprateStatus getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(EWomenOprateStatus operateStatus) {
        this.operateStatus = operateStatus;
    }

    @Override
    public String toString() {
        return "WomenData{" +
                "oprateStatus=" + operateStatus +
                '}';
    }
}
