/*
 * Holds an EPwdStatus together with the device number, the version and test version strings,
 * whether drink data exists and three EFunctionStatus values. Every field has a matching getter
 * and setter, and nothing is derived or checked.
 */
package device.data;

import com.veepoo.protocol.model.enums.EFunctionStatus;
import com.veepoo.protocol.model.enums.EPwdStatus;

public class PwdData {
    private EPwdStatus status;
    /**
     * deviceNumber defaults to 0 and the version strings to null until their setters run.
     */
    private int deviceNumber;
    private String deviceVersion;
    private String deviceTestVersion;
    private boolean hasDrinkData;
    /**
     * The three statuses are told apart by position only; the numbers 1 to 3 carry meaning solely
     * through the field comments and the toString labels.
     */
    private EFunctionStatus functionStatus1;//不支持/支持开/支持关，抬手亮屏
    private EFunctionStatus functionStatus2;//不支持/支持开/支持关，设置防丢
    private EFunctionStatus functionStatus3;//不支持/支持开/支持关，佩戴检测

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public EFunctionStatus getFunctionStatus2() {
        return functionStatus2;
    }

    public EFunctionStatus getFunctionStatus3() {
        return functionStatus3;
    }

    public EPwdStatus getStatus() {
        return status;
    }

    /**
     * Returns false until setHasDrinkData(true) is called.
     */
    public boolean getHasDrinkData() {
        return hasDrinkData;
    }

    public EFunctionStatus getFunctionStatus1() {
        return functionStatus1;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceTestVersion(String deviceTestVersion) {
        this.deviceTestVersion = deviceTestVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setFunctionStatus2(EFunctionStatus functionStatus2) {
        this.functionStatus2 = functionStatus2;
    }

    public void setHasDrinkData(boolean hasDrinkData) {
        this.hasDrinkData = hasDrinkData;
    }

    public void setFunctionStatus1(EFunctionStatus functionStatus1) {
        this.functionStatus1 = functionStatus1;
    }

    public void setFunctionStatus3(EFunctionStatus functionStatus3) {
        this.functionStatus3 = functionStatus3;
    }

    public void setStatus(EPwdStatus status) {
        this.status = status;
    }

    /**
     * The status prints under the mStatus label, and the remaining labels are in Chinese, naming
     * the device number, device version, device test version, whether drink data exists, and the
     * three function statuses in order.
     */
    @Override
    public String toString() {
        return "PwdData{" +
                "mStatus=" + status +
                ", 设备编号=" + deviceNumber +
                ", 设备版本='" + deviceVersion + '\'' +
                ", 设备测试版本='" + deviceTestVersion + '\'' +
                ", 是否有饮酒数据=" + hasDrinkData +
                ", 抬手亮屏=" + functionStatus1 +
                ", 设置防丢=" + functionStatus2 +
                ",佩戴检测=" + functionStatus3 +
                '}';
    }
}
