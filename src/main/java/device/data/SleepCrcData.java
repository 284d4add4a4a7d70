/*
 * Holds four CRC values for sleep data, covering base sleep, insomnia, the sleep curve and all
 * sleep, each set through its own setter and shown only by toString.
 */
package device.data;

public class SleepCrcData {
    /**
     * Each starts at 0 and is stored as given, with no check made here.
     */
    int baseSleepCrc;
    int insomniaCrc;
    int sleepCurveCrc;
    int allSleepCrc;

    public void setAllSleepCrc(int allSleepCrc) {
        this.allSleepCrc = allSleepCrc;
    }

    public void setBaseSleepCrc(int baseSleepCrc) {
        this.baseSleepCrc = baseSleepCrc;
    }

    public void setInsomniaCrc(int insomniaCrc) {
        this.insomniaCrc = insomniaCrc;
    }

    public void setSleepCurveCrc(int sleepCurveCrc) {
        this.sleepCurveCrc = sleepCurveCrc;
    }

    @Override
    public String toString() {
        return "SleepCrcData{" +
                "baseSleepCrc=" + baseSleepCrc +
                ", insomniaCrc=" + insomniaCrc +
                ", sleepCurveCrc=" + sleepCurveCrc +
                ", allSleepCrc=" + allSleepCrc +
                '}';
    }
}
