package device.data;

import com.veepoo.protocol.model.enums.EDeviceStatus;

/**
 * One real-time ECG measurement packet: the three progress bytes, the device status, the lead
 * state, the RR-interval statistics (max, min, mean, SDNN, HRV, RMSSD), the health evaluation
 * and detail, the heart rate and the measurement progress. All 0 when the packet was too short.
 */
public class MeasureData {
    private int p0;
    private int p1;
    private int p2;
    private EDeviceStatus status;
    private int leadsWorkStatus;
    private int rrMax;
    private int rrMin;
    private int rrMean;
    private int rrSdnn;
    private int hrv;
    private int rmssd;
    private int healthEvaluation;
    private int healthDetail;
    private int heartRate;
    private int progress;

    public MeasureData() {
    }

    public MeasureData(int p0, int p1, int p2, EDeviceStatus status, int leadsWorkStatus, int rrMax,
                       int rrMin, int rrMean, int rrSdnn, int hrv, int rmssd, int healthEvaluation,
                       int healthDetail, int heartRate, int progress) {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.status = status;
        this.leadsWorkStatus = leadsWorkStatus;
        this.rrMax = rrMax;
        this.rrMin = rrMin;
        this.rrMean = rrMean;
        this.rrSdnn = rrSdnn;
        this.hrv = hrv;
        this.rmssd = rmssd;
        this.healthEvaluation = healthEvaluation;
        this.healthDetail = healthDetail;
        this.heartRate = heartRate;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "MeasureData{status=" + status + ", leads=" + leadsWorkStatus + ", rr=" + rrMax + "/" + rrMin + "/"
                + rrMean + ", sdnn=" + rrSdnn + ", hrv=" + hrv + ", rmssd=" + rmssd + ", health="
                + healthEvaluation + "/" + healthDetail + ", heartRate=" + heartRate + ", progress=" + progress
                + ", p=" + p0 + "," + p1 + "," + p2 + '}';
    }
}
