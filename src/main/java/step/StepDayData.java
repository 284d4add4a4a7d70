/*
 * Holds the step values read from one StepFile, grouped by package number as text, so a reader can
 * test for a package, store it and hand on the whole map.
 */
package step;

import java.util.HashMap;
import java.util.List;

/**
 * Steps read from one StepFile: its numbered packages of values (key: package number as text).
 */
public class StepDayData {
    private final HashMap<String, List<Integer>> packages = new HashMap<>();
    private StepFile stepFile;

    public void setStepFile(StepFile stepFile) {
        this.stepFile = stepFile;
    }

    public boolean containsPackage(String packageNo) {
        return packages.containsKey(packageNo);
    }

    public void putPackage(String packageNo, List<Integer> values) {
        packages.put(packageNo, values);
    }

    public HashMap<String, List<Integer>> getPackages() {
        return packages;
    }

    /**
     * Both getters return the live map, not a copy; putPackage replaces any list already under
     * that key.
     */
    public HashMap<String, List<Integer>> getDetailMap() {
        return packages;
    }

    public void clearPackages() {
        packages.clear();
    }

    @Override
    public String toString() {
        return "StepDayData{file=" + stepFile + ", packages=" + packages.size() + '}';
    }
}
