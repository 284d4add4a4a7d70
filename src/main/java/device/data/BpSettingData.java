/*
 * Holds a blood-pressure setting: an EBPStatus, an EBPDetectModel, high and low pressure values,
 * plus an angio adjuster flag and its progress. The four main values come in through the
 * constructor and can later be replaced by setters, while the adjuster pair has setters only. Only
 * the status has a getter.
 */
package device.data;

import com.veepoo.protocol.model.enums.EBPDetectModel;
import com.veepoo.protocol.model.enums.EBPStatus;

public class BpSettingData {
    private int angioAdjusterProgress;
    private boolean angioAdjuster;
    private EBPStatus status;
    private EBPDetectModel model;
    private int highPressure;
    private int lowPressure;

    /**
     * The angio adjuster fields are not parameters, so they start at false and 0 until their
     * setters run.
     */
    public BpSettingData(EBPStatus status, EBPDetectModel model, int highPressure, int lowPressure) {
        this.status = status;
        this.model = model;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
    }

    public EBPStatus getStatus() {
        return status;
    }

    public void setAngioAdjuster(boolean angioAdjuster) {
        this.angioAdjuster = angioAdjuster;
    }

    /**
     * The parameter spelling differs from the field name; the value is stored unchanged with no
     * range check.
     */
    public void setAngioAdjusterProgress(int angioAdjsterProgress) {
        this.angioAdjusterProgress = angioAdjsterProgress;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setModel(EBPDetectModel model) {
        this.model = model;
    }

    public void setStatus(EBPStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BpSettingData{" +
                "status=" + status +
                ", model=" + model +
                ", highPressure=" + highPressure +
                ", lowPressure=" + lowPressure +
                ", angioAdjusterProgress=" + angioAdjusterProgress +
                ", isAngioAdjuster=" + angioAdjuster +
                '}';
    }
}
