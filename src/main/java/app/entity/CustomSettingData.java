/*
 * Collects a device's custom-setting state as a mutable set of fields with getters and setters.
 * Each feature is an EFunctionStatus that reads UNSUPPORT until a setter replaces it. Alongside
 * these sit a 24-hour flag, a skin colour level and an overall ECustomStatus. Four booleans for
 * the metric system and automatic heart-rate and blood-pressure detection have @Deprecated
 * setters. They are stored apart from the EFunctionStatus fields of similar name, so writing one
 * never changes the other.
 */
package app.entity;

import com.veepoo.protocol.model.enums.ECustomStatus;
import com.veepoo.protocol.model.enums.EFunctionStatus;

public class CustomSettingData {
    /**
     * Has no default, so getStatus returns null until setStatus is called.
     */
    private ECustomStatus status;
    /**
     * Defaults to false, so isTwentyFourHour reports false on a fresh instance until
     * setTwentyFourHour(true) is called.
     */
    private boolean twentyFourHour;
    /**
     * Feature fields are package-private with an UNSUPPORT default. A status no caller has set
     * reads as UNSUPPORT rather than null, and other classes in app.entity can read or write the
     * fields directly.
     */
    EFunctionStatus metricSystem = EFunctionStatus.UNSUPPORT;
    EFunctionStatus autoHeartDetect = EFunctionStatus.UNSUPPORT;
    EFunctionStatus autoBpDetect = EFunctionStatus.UNSUPPORT;
    EFunctionStatus exerciseOveruseReminder = EFunctionStatus.UNSUPPORT;
    EFunctionStatus bpHeartBroadcast = EFunctionStatus.UNSUPPORT;
    EFunctionStatus findPhoneUi = EFunctionStatus.UNSUPPORT;
    EFunctionStatus stopwatch = EFunctionStatus.UNSUPPORT;
    EFunctionStatus lowOxygenAlarm = EFunctionStatus.UNSUPPORT;
    EFunctionStatus skinColorFunction = EFunctionStatus.UNSUPPORT;
    EFunctionStatus autoHrvDetect = EFunctionStatus.UNSUPPORT;
    EFunctionStatus autoAnswerCall = EFunctionStatus.UNSUPPORT;
    EFunctionStatus disconnectReminder = EFunctionStatus.UNSUPPORT;
    EFunctionStatus sos = EFunctionStatus.UNSUPPORT;
    EFunctionStatus ppg = EFunctionStatus.UNSUPPORT;
    EFunctionStatus musicControl = EFunctionStatus.UNSUPPORT;
    EFunctionStatus longPressLockScreen = EFunctionStatus.UNSUPPORT;
    EFunctionStatus messageScreenOn = EFunctionStatus.UNSUPPORT;

    /**
     * Starts at 0. The setter stores any int with no range check.
     */
    private int skinColorLevel = 0;
    /**
     * These booleans are independent of the EFunctionStatus fields. For example,
     * setMetricSystemValue(true) leaves metricSystem at whatever status it held, such as
     * UNSUPPORT.
     */
    private boolean hasMetricSystem;
    private boolean metricSystemValue;
    private boolean openAutoHeartDetect;
    private boolean openAutoBpDetect;

    public void setTwentyFourHour(boolean twentyFourHour) {
        this.twentyFourHour = twentyFourHour;
    }

    public void setLongPressLockScreen(EFunctionStatus longPressLockScreen) {
        this.longPressLockScreen = longPressLockScreen;
    }

    public void setLowOxygenAlarm(EFunctionStatus lowOxygenAlarm) {
        this.lowOxygenAlarm = lowOxygenAlarm;
    }

    public void setMessageScreenOn(EFunctionStatus messageScreenOn) {
        this.messageScreenOn = messageScreenOn;
    }

    public void setMetricSystem(EFunctionStatus metricSystem) {
        this.metricSystem = metricSystem;
    }

    /**
     * Writes only the boolean copy. getMetricSystem keeps returning the EFunctionStatus field, and
     * toString is the method here that reads this value.
     */
    @Deprecated
    public void setMetricSystemValue(boolean metricSystemValue) {
        this.metricSystemValue = metricSystemValue;
    }

    public void setMusicControl(EFunctionStatus musicControl) {
        this.musicControl = musicControl;
    }

    /**
     * Changes only the boolean flag. getAutoBpDetect still returns the separate autoBpDetect
     * status.
     */
    @Deprecated
    public void setOpenAutoBpDetect(boolean openAutoBpDetect) {
        this.openAutoBpDetect = openAutoBpDetect;
    }

    /**
     * Changes only the boolean flag. getAutoHeartDetect still returns the separate autoHeartDetect
     * status.
     */
    @Deprecated
    public void setOpenAutoHeartDetect(boolean openAutoHeartDetect) {
        this.openAutoHeartDetect = openAutoHeartDetect;
    }

    /**
     * Like the other status setters, this stores the value as given. Passing null replaces the
     * UNSUPPORT default, and the getter then returns null.
     */
    public void setPpg(EFunctionStatus ppg) {
        this.ppg = ppg;
    }

    public void setSos(EFunctionStatus sos) {
        this.sos = sos;
    }

    public void setStopwatch(EFunctionStatus stopwatch) {
        this.stopwatch = stopwatch;
    }

    public void setSkinColorFunction(EFunctionStatus skinColorFunction) {
        this.skinColorFunction = skinColorFunction;
    }

    /**
     * Any int is accepted, including negative values. toString prints it under the skin colour
     * level label.
     */
    public void setSkinColorLevel(int skinColorLevel) {
        this.skinColorLevel = skinColorLevel;
    }

    public void setExerciseOveruseReminder(EFunctionStatus exerciseOveruseReminder) {
        this.exerciseOveruseReminder = exerciseOveruseReminder;
    }

    /**
     * Overall status of the whole settings set, separate from the per-feature EFunctionStatus
     * values.
     */
    public void setStatus(ECustomStatus status) {
        this.status = status;
    }

    public void setBpHeartBroadcast(EFunctionStatus bpHeartBroadcast) {
        this.bpHeartBroadcast = bpHeartBroadcast;
    }

    public EFunctionStatus getAutoBpDetect() {
        return autoBpDetect;
    }

    public EFunctionStatus getAutoHeartDetect() {
        return autoHeartDetect;
    }

    public EFunctionStatus getAutoHrvDetect() {
        return autoHrvDetect;
    }

    public EFunctionStatus getAutoAnswerCall() {
        return autoAnswerCall;
    }

    public EFunctionStatus getDisconnectReminder() {
        return disconnectReminder;
    }

    public EFunctionStatus getFindPhoneUi() {
        return findPhoneUi;
    }

    public EFunctionStatus getLowOxygenAlarm() {
        return lowOxygenAlarm;
    }

    public EFunctionStatus getMetricSystem() {
        return metricSystem;
    }

    public EFunctionStatus getMusicControl() {
        return musicControl;
    }

    public EFunctionStatus getPpg() {
        return ppg;
    }

    public EFunctionStatus getSos() {
        return sos;
    }

    public EFunctionStatus getStopwatch() {
        return stopwatch;
    }

    public EFunctionStatus getSkinColorFunction() {
        return skinColorFunction;
    }

    public int getSkinColorLevel() {
        return skinColorLevel;
    }

    public EFunctionStatus getExerciseOveruseReminder() {
        return exerciseOveruseReminder;
    }

    public ECustomStatus getStatus() {
        return status;
    }

    public EFunctionStatus getBpHeartBroadcast() {
        return bpHeartBroadcast;
    }

    public boolean isTwentyFourHour() {
        return twentyFourHour;
    }

    /**
     * Returns the deprecated boolean set by setHasMetricSystem. It does not consult metricSystem,
     * so the two can disagree.
     */
    @Deprecated
    public boolean isHasMetricSystem() {
        return hasMetricSystem;
    }

    /**
     * Replaces only the status field. The deprecated openAutoBpDetect boolean keeps its own value.
     */
    public void setAutoBpDetect(EFunctionStatus autoBpDetect) {
        this.autoBpDetect = autoBpDetect;
    }

    /**
     * Replaces only the status field. The deprecated openAutoHeartDetect boolean keeps its own
     * value.
     */
    public void setAutoHeartDetect(EFunctionStatus autoHeartDetect) {
        this.autoHeartDetect = autoHeartDetect;
    }

    public void setAutoHrvDetect(EFunctionStatus autoHrvDetect) {
        this.autoHrvDetect = autoHrvDetect;
    }

    public void setAutoAnswerCall(EFunctionStatus autoAnswerCall) {
        this.autoAnswerCall = autoAnswerCall;
    }

    public void setDisconnectReminder(EFunctionStatus disconnectReminder) {
        this.disconnectReminder = disconnectReminder;
    }

    public void setFindPhoneUi(EFunctionStatus findPhoneUi) {
        this.findPhoneUi = findPhoneUi;
    }

    @Deprecated
    public void setHasMetricSystem(boolean hasMetricSystem) {
        this.hasMetricSystem = hasMetricSystem;
    }

    /**
     * Prints every field, including the deprecated booleans, mostly under Chinese labels. An unset
     * status shows as UNSUPPORT and an unset overall status as null.
     */
    @Override
    public String toString() {
        return "CustomSettingData{" +
                "status=" + status +
                ", 24小时制=" + twentyFourHour +
                ", 公制=" + metricSystem +
                ", 自动测量心率=" + autoHeartDetect +
                ", 自动测量血压=" + autoBpDetect +
                ", 运动过量提醒=" + exerciseOveruseReminder +
                ", 血压/心率播报=" + bpHeartBroadcast +
                ", 控制查找手机UI=" + findPhoneUi +
                ", 秒表=" + stopwatch +
                ", 低氧报警=" + lowOxygenAlarm +
                ", 肤色功能=" + skinColorFunction +
                ", 肤色等级=" + skinColorLevel +
                ", isHaveMetricSystem=" + hasMetricSystem +
                ", metricSystemValue=" + metricSystemValue +
                ", isOpenAutoHeartDetect=" + openAutoHeartDetect +
                ", isOpenAutoBpDetect=" + openAutoBpDetect +
                ", 自动检测HRV=" + autoHrvDetect +
                ", 自动接听来电=" + autoAnswerCall +
                ", 断连提醒=" + disconnectReminder +
                ", 求救=" + sos +
                ", ppg=" + ppg +
                ", 音乐控制功能=" + musicControl +
                ", 长按锁屏功能=" + longPressLockScreen +
                ", 消息亮屏功能=" + messageScreenOn +
                '}';
    }
}
