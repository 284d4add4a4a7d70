package bpm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Heart rates read from one BpmFile: the numbered packages of values (key: package number as
 * text) and, for the hour summary, one flag an hour (above 0 when the hour holds data).
 */
public class BpmDayData {
    private final Map<String, List<Integer>> bpmMap = new HashMap<>();
    private final List<Integer> hourBpmList = new ArrayList<>();
    private BpmFile bpmFile;

    public void setBpmFile(BpmFile bpmFile) {
        this.bpmFile = bpmFile;
    }

    public boolean containsPackage(String packageNo) {
        return bpmMap.containsKey(packageNo);
    }

    public void putBpmList(String packageNo, List<Integer> bpms) {
        bpmMap.put(packageNo, bpms);
    }

    public Map<String, List<Integer>> getBpmMap() {
        return bpmMap;
    }

    public void addHourFlag(int flag) {
        hourBpmList.add(flag);
    }

    public List<Integer> getHourBpmList() {
        return hourBpmList;
    }

    /** Empties the packages and hour flags, for a fresh read. */
    public void clear() {
        bpmMap.clear();
        hourBpmList.clear();
    }

    @Override
    public String toString() {
        return "BpmDayData{file=" + bpmFile + ", packages=" + bpmMap.size() + ", hours=" + hourBpmList + '}';
    }
}
