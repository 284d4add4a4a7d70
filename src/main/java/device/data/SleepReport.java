/*
 * Collects the values parsed from the sleep packets through plain setters, then process() copies
 * some of them into the inherited SleepData summary. None of these setters touch the parent's date
 * or sleepDown. A report made with the implicit no-arg constructor therefore keeps both null, and
 * compareTo requires sleepDown.
 */
package device.data;

import java.util.List;

/**
 * A detailed sleep record from the watch's tagged sleep packets: the two-week, day and week
 * summaries, the report's sleep and wake times, the insomnia spans and one state code a sample.
 * It is a SleepData as well, so the same sleep listener takes it; process() fills the SleepData
 * summary (state line and total sleep minutes) from the parsed values.
 */
public class SleepReport extends SleepData {
    /** Seconds covered by one state code. */
    private static final int SAMPLE_INTERVAL = 60;

    /**
     * The two endpoints are always set together, through setTwoWeekRange.
     */
    private TimeData twoWeekDown;
    private TimeData twoWeekUp;
    private int twoWeekSleepHour;
    private int twoWeekSleepMinute;
    private int twoWeekAwakeMinute;
    private int daySleepHour;
    private int daySleepMinute;
    private int dayAwakeHour;
    private int dayAwakeMinute;
    private int shallowSleepCount;
    private int deepSleepCount;
    private int heartbeat;
    private int meanPulseRate;
    private int meanActivity;
    private int weekSleepTotal;
    private int weekTotalSleepHour;
    private int weekTotalSleepMinute;
    private int weekAvgSleepHour;
    private int weekAvgSleepMinute;
    private int meanSleepValue;
    private int sleepLevel;
    private int reportSleepHour;
    private int reportSleepMinute;
    private int reportAwakeHour;
    private int reportAwakeMinute;
    private List<InsomniaTimeData> insomniaTimes;
    private String rawCodes;
    /**
     * Starts empty rather than null, so calling process() before setSleepStates gives an empty
     * sleep line.
     */
    private String sleepStates = "";
    private String processedStates = "";
    private int awakeDuration;
    private int status;
    private int version;

    /** Takes the state codes as the sleep line and the day's sleep time as the total minutes. */
    public void process() {
        // processedStates is a plain copy of sleepStates; no code is changed on the way.
        processedStates = sleepStates;
        setSleepLine(processedStates);
        // Hours and minutes combine into total minutes: 7 h 25 min gives 7 * 60 + 25 = 445.
        setAllSleepTime(daySleepHour * 60 + daySleepMinute);
        // The deep and shallow counts pass as they are into the deep and light sleep times, with
        // no unit conversion.
        setDeepSleepTime(deepSleepCount);
        setLowSleepTime(shallowSleepCount);
    }

    public String getProcessedStates() {
        return processedStates;
    }

    public int getSampleInterval() {
        // Fixed at 60 seconds per state code, so 480 codes cover 480 * 60 s = 8 hours.
        return SAMPLE_INTERVAL;
    }

    public void setTwoWeekRange(TimeData down, TimeData up) {
        this.twoWeekDown = down;
        this.twoWeekUp = up;
    }

    public void setTwoWeekSleepHour(int v) { this.twoWeekSleepHour = v; }

    public void setTwoWeekSleepMinute(int v) { this.twoWeekSleepMinute = v; }

    public void setTwoWeekAwakeMinute(int v) { this.twoWeekAwakeMinute = v; }

    public void setDaySleepHour(int v) { this.daySleepHour = v; }

    public void setDaySleepMinute(int v) { this.daySleepMinute = v; }

    public void setDayAwakeHour(int v) { this.dayAwakeHour = v; }

    public void setDayAwakeMinute(int v) { this.dayAwakeMinute = v; }

    public void setShallowSleepCount(int v) { this.shallowSleepCount = v; }

    public void setDeepSleepCount(int v) { this.deepSleepCount = v; }

    public void setHeartbeat(int v) { this.heartbeat = v; }

    public void setMeanPulseRate(int v) { this.meanPulseRate = v; }

    public void setMeanActivity(int v) { this.meanActivity = v; }

    public void setWeekSleepTotal(int v) { this.weekSleepTotal = v; }

    public void setWeekTotalSleepHour(int v) { this.weekTotalSleepHour = v; }

    public void setWeekTotalSleepMinute(int v) { this.weekTotalSleepMinute = v; }

    public void setWeekAvgSleepHour(int v) { this.weekAvgSleepHour = v; }

    public void setWeekAvgSleepMinute(int v) { this.weekAvgSleepMinute = v; }

    public void setMeanSleepValue(int v) { this.meanSleepValue = v; }

    public void setSleepLevel(int v) { this.sleepLevel = v; }

    public void setReportSleepHour(int v) { this.reportSleepHour = v; }

    public void setReportSleepMinute(int v) { this.reportSleepMinute = v; }

    public void setReportAwakeHour(int v) { this.reportAwakeHour = v; }

    public void setReportAwakeMinute(int v) { this.reportAwakeMinute = v; }

    /**
     * The list is kept by reference, not copied.
     */
    public void setInsomniaTimes(List<InsomniaTimeData> times) { this.insomniaTimes = times; }

    public void setRawCodes(String codes) { this.rawCodes = codes; }

    public void setSleepStates(String states) { this.sleepStates = states; }

    public void setAwakeDuration(int v) { this.awakeDuration = v; }

    public void setStatus(int v) { this.status = v; }

    public void setVersion(int v) { this.version = v; }

    @Override
    public String toString() {
        // Shows the day, report times, states, awake time, status, version and insomnia list only,
        // without the week or two-week values.
        return "SleepReport{daySleep=" + daySleepHour + ":" + daySleepMinute + ", report="
                + reportSleepHour + ":" + reportSleepMinute + "-" + reportAwakeHour + ":" + reportAwakeMinute
                + ", states=" + sleepStates + ", awake=" + awakeDuration + ", status=" + status
                + ", version=" + version + ", insomnia=" + insomniaTimes + '}';
    }
}
