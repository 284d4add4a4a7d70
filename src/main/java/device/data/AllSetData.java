/*
 * Carries one EAllSetType item: a start and end hour and minute, an operate code, an EAllSetStatus
 * result and an open flag, all given at construction and printed by toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.EAllSetStatus;
import com.veepoo.protocol.model.enums.EAllSetType;

public class AllSetData {
    private EAllSetType type;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int operate;
    private int openState;
    private EAllSetStatus operateResult;
    private int open;

    /**
     * Takes every value in one call and has no setters; openState is not among the parameters, so
     * it keeps its default of 0, while isOpen lands in open and oprateResult in operateResult.
     */
    public AllSetData(EAllSetType type, int startHour, int startMinute, int endHour, int endMinute, int operate, EAllSetStatus oprateResult, int isOpen) {
        this.type = type;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.operate = operate;
        this.operateResult = oprateResult;
        this.open = isOpen;
    }

    /**
     * Labels keep the oprate and isOpen spellings, so log output differs from the field names.
     */
    @Override
    public String toString() {
        return "AllSetData{" +
                "type=" + type +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", oprate=" + operate +
                ", openState=" + openState +
                ", oprateResult=" + operateResult +
                ", isOpen=" + open +
                '}';
    }
}
