// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// An alarm sent to the wristband.
package com.garmetor.wristband2.bean;

public class WristbandAlarm {
    private int alarmId;
    private boolean enable;
    private String label;
    private int repeat;
    private int hour;
    private int minute;

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /** Sets or clears the repeat bit of one weekday index in a repeat mask. */
    public static int setRepeatEnableIndex(int repeat, int index, boolean enable) {
        return enable ? repeat | (1 << index) : repeat & ~(1 << index);
    }
}
