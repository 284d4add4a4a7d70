/*
 * Mutable record of a countdown exchange between the app and the watch: whether the operation
 * succeeded, the countdown id, the durations on each side, whether the watch UI is open, which
 * side started it and an ECountDownStatus. It is filled only by setters and read only through
 * toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.ECountDownStatus;

public class CountDownData {
    private boolean operateSuccess;//是否操作成功
    private int countDownId;//当前倒计时ID
    /**
     * The watch and app durations are separate fields, so setting one never overwrites the other.
     */
    private int countDownSecondWatch;//手表倒计时时长
    private int countDownSecondApp;//App端倒计时时长
    private boolean openWatchUi;//手表UI是否开启，true/false
    private boolean countDownByWatch;//App下发倒计时还是手表主动变动进入倒计时，true手表主动/false App下发
    /**
     * Null until setStatus runs; the booleans default to false and the ints to 0.
     */
    private ECountDownStatus status;

    public void setCountDownByWatch(boolean countDownByWatch) {
        this.countDownByWatch = countDownByWatch;
    }

    public void setCountDownId(int countDownId) {
        this.countDownId = countDownId;
    }

    public void setCountDownSecondApp(int countDownSecondApp) {
        this.countDownSecondApp = countDownSecondApp;
    }

    public void setCountDownSecondWatch(int countDownSecondWatch) {
        this.countDownSecondWatch = countDownSecondWatch;
    }

    public void setOpenWatchUi(boolean openWatchUi) {
        this.openWatchUi = openWatchUi;
    }

    public void setOperateSuccess(boolean operateSuccess) {
        this.operateSuccess = operateSuccess;
    }

    public void setStatus(ECountDownStatus status) {
        this.status = status;
    }

    /**
     * Labels keep the is prefixes and the ID spelling, so log output differs from the field names.
     */
    @Override
    public String toString() {
        return "CountDownData{" +
                "isOprateSuccess=" + operateSuccess +
                ", countDownID=" + countDownId +
                ", countDownSecondWatch=" + countDownSecondWatch +
                ", countDownSecondApp=" + countDownSecondApp +
                ", isOpenWatchUI=" + openWatchUi +
                ", isCountDownByWatch=" + countDownByWatch +
                ", status=" + status +
                '}';
    }
}
