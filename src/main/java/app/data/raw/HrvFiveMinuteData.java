/*
 * Groups one five-minute HRV record: a type number, a type-bit array and two int arrays, kept by
 * reference. The getters expose hrv5, hrvType and rr50, while hrvTypeBit appears only in toString.
 */
package app.data.raw;

import java.util.Arrays;

public class HrvFiveMinuteData {
    int hrvType;
    int[] hrvTypeBit; //HRV类型
    int[] rr50;
    int[] hrv5; //hrv5分钟原始数据

    public HrvFiveMinuteData() {

    }

    /**
     * Keeps the given arrays without copying them.
     */
    public HrvFiveMinuteData(int hrvType, int[] hrvTypeBit, int[] rr50, int[] hrv5) {
        this.hrvType = hrvType;
        this.hrvTypeBit = hrvTypeBit;
        this.rr50 = rr50;
        this.hrv5 = hrv5;
    }

    public int[] getHrvValues() {
        return hrv5;
    }

    /**
     * Returns hrvType.
     */
    public int getLevel() {
        return hrvType;
    }

    public int[] getDetailValues() {
        return rr50;
    }

    @Override
    public String toString() {
        return "HRVFiveMinuteData{" +
                "hrvType=" + hrvType +
                ", hrvTypeBit=" + Arrays.toString(hrvTypeBit) +
                ", rr50=" + Arrays.toString(rr50) +
                ", hrv5=" + Arrays.toString(hrv5) +
                '}';
    }
}
