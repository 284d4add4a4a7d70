/*
 * Holds a function-status snapshot. Five boolean flags are passed to the constructor and cannot
 * change afterwards. Each EFunctionStatus feature starts as UNSUPPORT. Only skin colour, automatic
 * blood-pressure detection and the exercise overuse reminder have setters, so those are the
 * statuses a caller can change. Everything is read back through getters and is-methods.
 */
package app.entity;

import com.veepoo.protocol.model.enums.EFunctionStatus;

/**
 * 功能设置实体对象
 */
public class FunctionStatusSetting {
    /**
     * 公制
     */
    private EFunctionStatus metricSystem = EFunctionStatus.UNSUPPORT;
    /**
     * 自动检测心率
     */
    private EFunctionStatus autoHeartDetect = EFunctionStatus.UNSUPPORT;
    /**
     * 自动检测血压
     */
    private EFunctionStatus autoBpDetect = EFunctionStatus.UNSUPPORT;
    /**
     * 运动过量提醒
     */
    private EFunctionStatus exerciseOveruseReminder = EFunctionStatus.UNSUPPORT;
    /**
     * 血压/心率播报
     */
    private EFunctionStatus bpHeartBroadcast = EFunctionStatus.UNSUPPORT;
    /**
     * 查找手机UI
     */
    private EFunctionStatus findPhoneUi = EFunctionStatus.UNSUPPORT;
    /**
     * 秒表
     */
    private EFunctionStatus stopwatch = EFunctionStatus.UNSUPPORT;
    /**
     * 低氧
     */
    private EFunctionStatus lowOxygenAlarm = EFunctionStatus.UNSUPPORT;;
    /**
     * 肤色
     */
    private EFunctionStatus skinColorFunction = EFunctionStatus.UNSUPPORT;
    /**
     * HRV
     */
    private EFunctionStatus autoHrvDetect = EFunctionStatus.UNSUPPORT;
    /**
     * 自动接听
     */
    private EFunctionStatus autoAnswerCall = EFunctionStatus.UNSUPPORT;
    /**
     * 断连提醒
     */
    private EFunctionStatus disconnectReminder = EFunctionStatus.UNSUPPORT;

    /**
     * SOS求救
     */
    private EFunctionStatus sos = EFunctionStatus.UNSUPPORT;

    /**
     * Has a getter but no setter, so it keeps the UNSUPPORT default it is declared with.
     */
    private EFunctionStatus ppg = EFunctionStatus.UNSUPPORT;

    /**
     * These booleans come only from the constructor and have no setters.
     */
    private boolean twentyFourHour;
    private boolean hasMetricSystem;
    private boolean metricSystemValue;
    private boolean openAutoHeartDetect;
    private boolean openAutoBpDetect;


    /**
     * The arguments follow this signature, not the field order. For example, new
     * FunctionStatusSetting(true, false, true, false, true) gives twentyFourHour true,
     * metricSystemValue false, openAutoBpDetect true, openAutoHeartDetect false and
     * hasMetricSystem true.
     */
    public FunctionStatusSetting(boolean twentyFourHour, boolean metricSystemValue, boolean openAutoBpDetect, boolean openAutoHeartDetect, boolean hasMetricSystem) {
        this.metricSystemValue = metricSystemValue;
        this.twentyFourHour = twentyFourHour;
        this.openAutoBpDetect = openAutoBpDetect;
        this.openAutoHeartDetect = openAutoHeartDetect;
        this.hasMetricSystem = hasMetricSystem;
    }

    /** Nothing sets these two extra-packet options or the music switch, so they read UNSUPPORT. */
    private EFunctionStatus longPressLockScreen = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus messageScreenOn = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus musicControl = EFunctionStatus.UNSUPPORT;

    public EFunctionStatus getLongPressLockScreen() {
        return longPressLockScreen;
    }

    public EFunctionStatus getMessageScreenOn() {
        return messageScreenOn;
    }

    public EFunctionStatus getMusicControl() {
        return musicControl;
    }

    public boolean isTwentyFourHour() {
        return twentyFourHour;
    }

    public EFunctionStatus getStopwatch() {
        return stopwatch;
    }

    public EFunctionStatus getLowOxygenAlarm() {
        return lowOxygenAlarm;
    }

    public EFunctionStatus getSkinColorFunction() {
        return skinColorFunction;
    }

    public EFunctionStatus getAutoBpDetect() {
        return autoBpDetect;
    }

    public EFunctionStatus getSos() {
        return sos;
    }

    public EFunctionStatus getPpg() {
        return ppg;
    }

    public EFunctionStatus getDisconnectReminder() {
        return disconnectReminder;
    }

    public EFunctionStatus getAutoAnswerCall() {
        return autoAnswerCall;
    }

    public EFunctionStatus getAutoHrvDetect() {
        return autoHrvDetect;
    }

    public EFunctionStatus getBpHeartBroadcast() {
        return bpHeartBroadcast;
    }

    public EFunctionStatus getMetricSystem() {
        return metricSystem;
    }

    public EFunctionStatus getExerciseOveruseReminder() {
        return exerciseOveruseReminder;
    }

    public EFunctionStatus getAutoHeartDetect() {
        return autoHeartDetect;
    }

    public EFunctionStatus getFindPhoneUi() {
        return findPhoneUi;
    }

    /**
     * Returns the constructor's boolean, independent of getAutoBpDetect, which setAutoBpDetect
     * changes separately.
     */
    public boolean isOpenAutoBpDetect() {
        return openAutoBpDetect;
    }

    /**
     * Boolean metric value from the constructor. It is not derived from getMetricSystem, which
     * stays UNSUPPORT here.
     */
    public boolean isMetricSystemValue() {
        return metricSystemValue;
    }

    /**
     * Returns the constructor flag as given. No status field is consulted.
     */
    public boolean isHasMetricSystem() {
        return hasMetricSystem;
    }

    /**
     * Returns the constructor's boolean. getAutoHeartDetect has no setter and keeps its UNSUPPORT
     * default regardless of this flag.
     */
    public boolean isOpenAutoHeartDetect() {
        return openAutoHeartDetect;
    }

    /**
     * Stores the value as given. A null argument makes getSkinColorFunction return null, since the
     * UNSUPPORT default is not restored.
     */
    public void setSkinColorFunction(EFunctionStatus skinColorFunction) {
        this.skinColorFunction = skinColorFunction;
    }

    public void setAutoBpDetect(EFunctionStatus autoBpDetect) {
        this.autoBpDetect = autoBpDetect;
    }

    /**
     * Stores the status as given. No mapping from the boolean flags is applied.
     */
    public void setExerciseOveruseReminder(EFunctionStatus exerciseOveruseReminderAuto) {
        this.exerciseOveruseReminder = exerciseOveruseReminderAuto;
    }
}
