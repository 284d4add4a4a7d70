/*
 * Holds a women's-health setting: a status, the period length and interval in days, and the last
 * period date. The constructor first checks the date with WatchDateUtils.isValidDate and throws
 * IllegalArgumentException when that check fails, so an instance never holds a rejected date. All
 * values are read back through getters.
 */
package app.entity;

import com.veepoo.protocol.model.enums.ESex;
import com.veepoo.protocol.model.enums.EWomenStatus;

import app.util.WatchDateUtils;
import device.data.TimeData;

public class WomenSetting {
    /**
     * 女性状态
     */
    private EWomenStatus womenStatus;
    /**
     * 月经长度（几天）
     */
    private int menseLength;
    /**
     * 月经时间间隔
     */
    private int menesInterval;
    /**
     * 最后一次月经时间
     */
    private TimeData menseLastDay;

    /**
     * 宝宝性别
     */
    private ESex babySex;
    /**
     * 宝宝出生日期
     */
    private TimeData babyBirthday;

    /**
     * 坐月子时间
     */
    private TimeData confinementDay;

    /**
     * Validation runs before any field is assigned. menseLength and menesInterval are not
     * range-checked, so zero or negative counts are stored as given.
     */
    public WomenSetting(EWomenStatus womenStatus, int menseLength, int menesInterval, TimeData menseLastDay) {
        if (!WatchDateUtils.isValidDate(menseLastDay)) {
            throw new IllegalArgumentException("日期不合法");
        }
        this.womenStatus = womenStatus;
        this.menseLength = menseLength;
        this.menesInterval = menesInterval;
        this.menseLastDay = menseLastDay;
    }

    public TimeData getBabyBirthday() {
        return babyBirthday;
    }

    public ESex getBabySex() {
        return babySex;
    }

    public TimeData getConfinementDay() {
        return confinementDay;
    }

    public int getMenesInterval() {
        return menesInterval;
    }

    public TimeData getMenseLastDay() {
        return menseLastDay;
    }

    public int getMenseLength() {
        return menseLength;
    }

    public EWomenStatus getWomenStatus() {
        return womenStatus;
    }

    @Override
    public String toString() {
        // Prints the last period date under the label menesLasterday, and prints the baby and
        // confinement fields even when they hold null.
        return "WomenSetting{" +
                "womenStatus=" + womenStatus +
                ", menseLength=" + menseLength +
                ", menesInterval=" + menesInterval +
                ", menesLasterday=" + menseLastDay +
                ", babySex=" + babySex +
                ", babyBirthday=" + babyBirthday +
                ", confinementDay=" + confinementDay +
                '}';
    }
}
