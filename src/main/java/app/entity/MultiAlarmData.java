/*
 * Describes one alarm entry as public, mutable fields with matching getters and setters. It covers
 * an id, hour and minute, a repeat pattern held as a binary string, an unrepeated date string, a
 * scene code, an open flag, a device address and a flag string. getRepeatCode turns the repeat
 * string into an int for callers that need a number.
 */
package app.entity;

import android.text.TextUtils;

/**
 * 多闹钟数据
 */
public class MultiAlarmData {

    /**
     * Every field is public, so code can read and write them without the accessors. The getters
     * return the fields unchanged.
     */
    public int alarmId;//闹钟id
    public int alarmHour;
    public int alarmMinute;
    public String repeatStatus;//闹钟重复flag，二进制字符串
    public String unRepeatDate;
    public int scene;
    public boolean open;//闹钟是否开启
    public String bluetoothAddress;// 该闹钟对应的设备address
    public String maFlag;// 在手环上对应修改的flag

    /**
     * Leaves ints at 0, strings null and open false. Neither constructor takes alarmId,
     * bluetoothAddress or maFlag, so those are always assigned afterwards.
     */
    public MultiAlarmData() {
    }

    /**
     * The argument order puts scene before unRepeatDate, unlike the field declarations. Hour and
     * minute are not range-checked.
     */
    public MultiAlarmData(int alarmHour, int alarmMinute, String repeatStatus, int scene, String unRepeatDate, boolean isOpen) {
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.scene = scene;
        this.unRepeatDate = unRepeatDate;
        this.open = isOpen;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    /**
     * 获取repeat二进制字符串对应的十进制值，为空或无法转换时返回-1
     */
    public int getRepeatCode() {
        // TextUtils.isEmpty treats both null and "" as empty, so either reaches the final return
        // of -1.
        if (!TextUtils.isEmpty(repeatStatus)) {
            try {
                try {
                    // Parses as base 2. For example, "0000011" gives 3 and "1111111" gives 127.
                    return Integer.valueOf(repeatStatus, 2);
                } catch (Exception e) {
                    // A malformed string such as "12" lands here. The NumberFormatException thrown
                    // is caught by the outer Throwable handler, so the caller gets -1 and never an
                    // exception.
                    throw new NumberFormatException("闹钟的repeat转化不了整型=" + repeatStatus);
                }
            } catch (Throwable e) {
                return -1;
            }
        }
        return -1;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    /**
     * 获取闹钟的场景
     */
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setMaFlag(String maFlag) {
        this.maFlag = maFlag;
    }

    @Override
    public String toString() {
        // The leading newline puts each alarm on its own line when a collection of them is
        // printed.
        return "\nMultiAlarmData{" +
                "MAFlag='" + maFlag + '\'' +
                ", BluetoothAddress='" + bluetoothAddress + '\'' +
                ", alarmId=" + alarmId +
                ", alarmHour=" + alarmHour +
                ", alarmMinute=" + alarmMinute +
                ", repeatStatus='" + repeatStatus + '\'' +
                ", unRepeatDate='" + unRepeatDate + '\'' +
                ", scene=" + scene +
                ", isOpen=" + open +
                '}';
    }
}
