/*
 * Holds one blood-oxygen reading: a measurement state and a device state from enums, the oxygen
 * value, a rate value, and whether calibration is running along with its progress. Fields are
 * filled through setters and read back only through toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.EDeviceStatus;
import com.veepoo.protocol.model.enums.ESPO2HStatus;

public class Spo2hData {
    private ESPO2HStatus spState;
    private EDeviceStatus deviceState;
    /**
     * Values are stored as given, with no range check.
     */
    private int spo2hValue;
    private int rateValue;
    private boolean isCalibration;
    private int calibrationProgress;//进度
    /**
     * setCalibrating writes the isCalibration flag, which toString prints under its Chinese
     * calibrating label.
     */
    public void setCalibrating(boolean calibrating) {
        isCalibration = calibrating;
    }

    public void setCalibrationProgress(int calibrationProgress) {
        this.calibrationProgress = calibrationProgress;
    }

    public void setDeviceState(EDeviceStatus deviceState) {
        this.deviceState = deviceState;
    }

    public void setRateValue(int rateValue) {
        this.rateValue = rateValue;
    }

    public void setSpState(ESPO2HStatus spState) {
        this.spState = spState;
    }

    public void setSpo2hValue(int spo2hValue) {
        this.spo2hValue = spo2hValue;
    }

    @Override
    public String toString() {
        return "Spo2hData{" +
                "spState=" + spState +
                ", deviceState=" + deviceState +
                ", spo2hValue=" + spo2hValue +
                ", rateValue=" + rateValue +
                ", 血氧校准中=" + isCalibration +
                ", 血氧校准进度=" + calibrationProgress +
                '}';
    }
}
