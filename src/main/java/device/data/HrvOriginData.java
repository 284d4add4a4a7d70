/*
 * Holds one numbered packet out of a multi-packet sequence: its date, TimeData, a rate string with
 * a scaled integer copy, an hrv value and tempOne. Objects are built either all at once through
 * the full constructor or piecewise through setters. Both the constructor and setRate run
 * parseRates, so rateScaled follows rate. compareTo orders objects by time of day alone, so a list
 * of them sorts chronologically within one day.
 */
package device.data;

import androidx.annotation.NonNull;

import app.util.ByteUtils;

public class HrvOriginData implements Comparable<HrvOriginData> {

    private String date;
    public int index;
    private TimeData time;

    public int allPackNumber; //共有多少包
    public int packNumber;//第几包
    public String rate;
    public int[] rateScaled;
    public int hrvValue;
    public int tempOne;

    /**
     * The no-arg constructor leaves time, date, rate and rateScaled null; setTime must be called
     * before compareTo is used.
     */
    public HrvOriginData() {
    }

    /**
     * allCurrentPackNumber and currentPackNumber are stored in allPackNumber and packNumber; index
     * is not set here and stays 0.
     */
    public HrvOriginData(String date, TimeData time, int allCurrentPackNumber,
                         int currentPackNumber, String rate, int hrvValue, int tempOne) {
        this.date = date;
        this.time = time;
        this.allPackNumber = allCurrentPackNumber;
        this.packNumber = currentPackNumber;
        this.rate = rate;
        this.hrvValue = hrvValue;
        this.tempOne = tempOne;
        parseRates(rate);
    }

    /**
     * Each parsed value is multiplied by 10, so parsed values 7 and 12 become 70 and 120. When the
     * parsed array is empty, rateScaled keeps whatever it held before: null on a fresh object, or
     * the earlier values after a second setRate.
     */
    private void parseRates(String rate) {
        int[] rates = ByteUtils.parseIntArray(rate);
        int length = rates.length;
        if (length > 0) {
            this.rateScaled = new int[length];
            for (int i = 0; i < length; i++) {
                rateScaled[i] = rates[i] * 10;
            }
        }
    }

    /**
     * 当前的时间比对的时间晚则返回 大于0
     */
    @Override
    public int compareTo(@NonNull HrvOriginData that) {
        if (that instanceof HrvOriginData) {
            // Only hour and minute count, so records on different dates with the same clock time
            // compare equal. For example, this at 08:30 (510) and that at 09:00 (540) give a
            // result of 30, so the method returns -1 and this sorts first. A null time on either
            // side throws NullPointerException.
            int result = that.getTime().getTotalMinutes() - this.getTime().getTotalMinutes();
            if (result == 0) {
                return 0;
            } else if (result > 0) {
                return -1;
            } else {
                return 1;
            }
        }
        return 0;
    }

    public int getAllPackNumber() {
        return allPackNumber;
    }

    public int getPackNumber() {
        return packNumber;
    }

    public String getDate() {
        return date;
    }

    public String getRate() {
        return rate;
    }

    public TimeData getTime() {
        return time;
    }

    public void setAllPackNumber(int allPackNumber) {
        this.allPackNumber = allPackNumber;
    }

    public void setPackNumber(int packNumber) {
        this.packNumber = packNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }

    /**
     * Setting rate through this method re-derives rateScaled so the two stay consistent; assigning
     * the public rate field directly skips that step.
     */
    public void setRate(String rate) {
        this.rate = rate;
        parseRates(rate);
    }

    public void setTempOne(int tempOne) {
        this.tempOne = tempOne;
    }

    public void setTime(TimeData time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HRVOriginData{" +
                "date='" + date + '\'' +
                ", mTime=" + time +
                ", currentPackNumber=" + packNumber +
                ", allCurrentPackNumber=" + allPackNumber +
                ", rate='" + rate + '\'' +
                ", hrvValue=" + hrvValue +
                ", tempOne=" + tempOne +
                '}';
    }
}
