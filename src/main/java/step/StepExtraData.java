package step;

/**
 * The day summary that goes with a StepFile: weight (times 100) and impedance, and whether a
 * reading arrived at all.
 */
public class StepExtraData {
    private int weight;
    private int impedance;
    private boolean received;
    private StepFile stepFile;

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setStepFile(StepFile stepFile) {
        this.stepFile = stepFile;
    }

    @Override
    public String toString() {
        return "StepExtraData{file=" + stepFile + ", weight=" + weight + ", impedance=" + impedance
                + ", received=" + received + '}';
    }
}
