/*
 * Extends OriginData with per-sample int arrays for blood oxygen, low-oxygen flags, corrections,
 * gestures, PPG, ECG, respiration rate, sleep state, apnea results, hypoxia counts and cardiac
 * load. The arrays are public and also reachable through setters, and only ECG and PPG have
 * getters. toString nests the parent's string and then lists each array.
 */
package device.data;

import java.util.Arrays;

/**
 * Inherits every OriginData field; calValue, disValue, calcType and the drink parts are read
 * directly because the parent makes them public.
 */
public class OriginArrayData extends OriginData {
    /**
     * Each setter stores the array reference it is given, so the caller and this object share one
     * array, and any array left unset stays null.
     */
    public int[] isHypoxias;//血氧是否低供氧
    public int[] corrects;//血氧纠正值
    public int[] gestures;//手势
    public int[] ppgs;
    public int[] ecgs;
    public int[] resRates;//呼吸率
    public int[] sleepStates;//睡眠状态
    public int[] oxygens;//血氧
    public int[] apneaResults;//呼吸暂停结果
    public int[] hypoxiaTimes;//低氧事件次数
    public int[] cardiacLoads;

    public void setCorrects(int[] corrects) {
        this.corrects = corrects;
    }

    public void setEcgs(int[] ecgs) {
        this.ecgs = ecgs;
    }

    public void setGestures(int[] gestures) {
        this.gestures = gestures;
    }

    public void setHypoxiaTimes(int[] hypoxiaTimes) {
        this.hypoxiaTimes = hypoxiaTimes;
    }

    public void setIsHypoxias(int[] isHypoxias) {
        this.isHypoxias = isHypoxias;
    }

    public void setOxygens(int[] oxygens) {
        this.oxygens = oxygens;
    }

    public void setPpgs(int[] ppgs) {
        this.ppgs = ppgs;
    }

    public void setResRates(int[] resRates) {
        this.resRates = resRates;
    }

    public void setSleepStates(int[] sleepStates) {
        this.sleepStates = sleepStates;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for an unset array instead of throwing, so this works on a
        // partly filled object. calValue, disValue and calcType appear twice, once inside
        // super.toString and once here.
        return "OriginData3{" +
                "originData=" + super.toString()+
                "gesture=" + Arrays.toString(gestures) +
                ", ppgs=" + Arrays.toString(ppgs) +
                ", ecgs=" + Arrays.toString(ecgs) +
                ", resRates=" + Arrays.toString(resRates) +
                ", sleepStates=" + Arrays.toString(sleepStates) +
                ", oxygens=" + Arrays.toString(oxygens) +
                ", apneaResults=" + Arrays.toString(apneaResults) +
                ", hypoxiaTimes=" + Arrays.toString(hypoxiaTimes) +
                ", cardiacLoads=" + Arrays.toString(cardiacLoads) +
                ", isHypoxias=" + Arrays.toString(isHypoxias) +
                ", corrects=" + Arrays.toString(corrects) +
                ", calValue=" + calValue +
                ", disValue=" + disValue +
                ", calcType=" + calcType +
                ", drinkPartOne='" + drinkPartOne + '\'' +
                ", drinkPartTwo='" + drinkPartTwo + '\'' +
                '}';
    }

    /**
     * Returns the stored array itself, so changes made through it are seen by this object.
     */
    public int[] getEcgs() {
        return ecgs;
    }

    public int[] getPpgs() {
        return ppgs;
    }

    public void setApneaResults(int[] apneaResults) {
        this.apneaResults = apneaResults;
    }

    public void setCardiacLoads(int[] cardiacLoads) {
        this.cardiacLoads = cardiacLoads;
    }
}
