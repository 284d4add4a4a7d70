/*
 * Stores raw integer codes for a function state and a device state, plus a progress and a value,
 * and turns the codes into EFunctionStatus and EDeviceStatus on every read. toString prints both
 * the raw codes and their enum forms.
 */
package device.data;

import com.veepoo.protocol.model.enums.EDeviceStatus;
import com.veepoo.protocol.model.enums.EFunctionStatus;

public class BreathData {
    private int functionState;//功能状态，00不支持,01支持开,02支持关
    private int deviceState;//设备状态
    private int progressValue;//进度值
    private int value;

    /**
     * Maps codes 0 to 5 one to one, checked in order; any other code, such as 6 or -1, yields
     * UNKONW. A fresh object has deviceState 0 and so reads as FREE.
     */
    public EDeviceStatus getDeviceStatus() {
        if (deviceState == 0x00) return EDeviceStatus.FREE;
        if (deviceState == 0x01) return EDeviceStatus.DETECT_BP;
        if (deviceState == 0x02) return EDeviceStatus.DETECT_HEART;
        if (deviceState == 0x03) return EDeviceStatus.DETECT_AUTO_FIVE;
        if (deviceState == 0x04) return EDeviceStatus.DETECT_SP;
        if (deviceState == 0x05) return EDeviceStatus.DETECT_FTG;
        return EDeviceStatus.UNKONW;

    }

    /**
     * Codes 0, 1 and 2 map to UNSUPPORT, SUPPORT_OPEN and SUPPORT_CLOSE; for example 2 gives
     * SUPPORT_CLOSE, and 3 falls through to UNKONW.
     */
    public EFunctionStatus getFunctionStatus() {
        if (functionState == 0x00) return EFunctionStatus.UNSUPPORT;
        if (functionState == 0x01) return EFunctionStatus.SUPPORT_OPEN;
        if (functionState == 0x02) return EFunctionStatus.SUPPORT_CLOSE;
        return EFunctionStatus.UNKONW;

    }

    /**
     * No validation here; an out-of-range code is kept and only becomes UNKONW when a getter
     * translates it.
     */
    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public void setFunctionState(int functionState) {
        this.functionState = functionState;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BreathData{" +
                "functionState =" + functionState +
                ", deviceState =" + deviceState +
                ", functionState enum=" + getFunctionStatus() +
                ", deviceState enum=" + getDeviceStatus() +
                ", progressValue=" + progressValue +
                ", value=" + value +
                '}';
    }
}
