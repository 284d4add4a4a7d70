/*
 * Holds the six per-minute blocks of one blood-oxygen section. The constructor takes them in
 * order, and one getter returns each.
 */
package app.data.raw;

import java.util.Arrays;

/**
 * The blood-oxygen section (0xB9) of a five-minute record: six blocks of five per-minute values,
 * as MeasurementParser cuts them. The arrays are kept by reference.
 */
public class RawSpo2 {
    /**
     * Package-private, so other classes in app.data.raw may read or replace a block directly,
     * without going through the getters.
     */
    int[] spo2;
    int[] oahi;
    int[] actp;
    int[] hypoxiaTimes;
    int[] hrl;
    int[] temperature;

    public RawSpo2(int[] spo2, int[] oahi, int[] actp, int[] hypoxiaTimes, int[] hrl, int[] temperature) {
        this.spo2 = spo2;
        this.oahi = oahi;
        this.actp = actp;
        this.hypoxiaTimes = hypoxiaTimes;
        this.hrl = hrl;
        this.temperature = temperature;
    }

    /**
     * Each getter returns the stored array itself, so a write into it changes this record and the
     * array the caller first passed in.
     */
    public int[] getSpo2Values() {
        return spo2;
    }

    public int[] getOahiValues() {
        return oahi;
    }

    public int[] getActpValues() {
        return actp;
    }

    public int[] getHypoxiaTimes() {
        return hypoxiaTimes;
    }

    public int[] getHrlValues() {
        return hrl;
    }

    public int[] getTemperatureValues() {
        return temperature;
    }

    @Override
    public String toString() {
        // Arrays.toString lists each block's elements and prints "null" for a block that was
        // passed as null.
        return "RawSpo2{" +
                "spo2=" + Arrays.toString(spo2) +
                ", oahi=" + Arrays.toString(oahi) +
                ", actp=" + Arrays.toString(actp) +
                ", hypoxiaTimes=" + Arrays.toString(hypoxiaTimes) +
                ", hrl=" + Arrays.toString(hrl) +
                ", temperature=" + Arrays.toString(temperature) +
                '}';
    }
}
