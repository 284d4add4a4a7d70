/*
 * Holds one five-minute block of device readings: a time, a summary object, several int arrays,
 * HRV data and SpO2 data. Each getter returns one field unchanged, usually under a name unlike the
 * field's. The full constructor fills every field but extra, which only setExtra sets, and the
 * no-argument constructor leaves all fields null. Arrays are kept and returned by reference, so
 * the caller and this object share them.
 */
package app.data.raw;

import java.util.Arrays;

import device.data.TimeData;

public class FiveMinuteData {
    TimeData timeBean;
    RawSummary sportFiveMinuteData;
    int[] sleep;
    int[] rate;
    int[] heart;//心率
    int[] breath;//呼吸
    int[] bp;//血压
    int[] extra;
    HrvFiveMinuteData hrvFiveMinuteData;//hrv
    RawSpo2 spo2HMinuteData;

    public FiveMinuteData() {

    }

    /**
     * Stores each argument as given, with no copying and no null checks; extra stays null here.
     */
    public FiveMinuteData(TimeData timeBean, RawSummary sportFiveMinuteData, int[] sleep, int[] rate, int[] heart, int[] breath, int[] bp, HrvFiveMinuteData hrvFiveMinuteData, RawSpo2 spo2HMinuteData) {
        this.timeBean = timeBean;
        this.sportFiveMinuteData = sportFiveMinuteData;
        this.sleep = sleep;
        this.rate = rate;
        this.heart = heart;
        this.breath = breath;
        this.bp = bp;
        this.hrvFiveMinuteData = hrvFiveMinuteData;
        this.spo2HMinuteData = spo2HMinuteData;
    }

    /**
     * Returns the bp array.
     */
    public int[] getPairValues() {
        return bp;
    }

    public int[] getRespirationValues() {
        return breath;
    }

    public int[] getHeartRates() {
        return heart;
    }

    public HrvFiveMinuteData getHrvData() {
        return hrvFiveMinuteData;
    }

    /**
     * Returns rate, which is a different array from heart (the one getHeartRates returns).
     */
    public int[] getBackupHeartRates() {
        return rate;
    }

    /**
     * Returns the sleep array.
     */
    public int[] getSampleValues() {
        return sleep;
    }

    /**
     * Null unless setExtra has been called.
     */
    public int[] getSportValues() {
        return extra;
    }

    public RawSpo2 getSpo2Data() {
        return spo2HMinuteData;
    }

    public RawSummary getSummary() {
        return sportFiveMinuteData;
    }

    public TimeData getTime() {
        return timeBean;
    }

    public void setExtra(int[] extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString, which prints "null" for a missing array; extra is
        // left out of the text.
        return "FiveMinuteData{" +
                "timeBean=" + timeBean +
                ", sportFiveMinuteData=" + sportFiveMinuteData +
                ", sleep=" + Arrays.toString(sleep) +
                ", rate=" + Arrays.toString(rate) +
                ", heart=" + Arrays.toString(heart) +
                ", breath=" + Arrays.toString(breath) +
                ", bp=" + Arrays.toString(bp) +
                ", hrvFiveMinuteData=" + hrvFiveMinuteData +
                ", spo2HMinuteData=" + spo2HMinuteData +
                '}';
    }
}
