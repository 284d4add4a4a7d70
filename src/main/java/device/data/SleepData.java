/*
 * Holds one night's sleep summary: a calibration flag, quality, wake count, deep, light and total
 * sleep times, a sleep-state line string, and the fall-asleep and wake-up times. The full
 * constructor derives the record's date from the fall-asleep time through formatDate. compareTo
 * orders records by that same time, ascending by its formatDateHourMinute text.
 */
package device.data;

import app.util.WatchDateUtils;

public class SleepData  implements Comparable<Object>  {
    /**
     * date is derived, not passed in: only the full constructor fills it, and no setter exists for
     * it.
     */
    String date;
    int caliFlag;//睡眠校准标志
    int sleepQuality;//总睡眠质量
    int wakeCount;//醒来次数
    int deepSleepTime;//深睡时间
    int lowSleepTime;//浅睡时间
    int allSleepTime;//总睡眠时间
    String sleepLine;//睡眠状态数据
    TimeData sleepDown;//入睡时间
    TimeData sleepUp;//醒来时间
    public SleepData() {
    }

    /**
     * sleepDown must not be null, because formatDate dereferences it before any field is set; the
     * no-arg constructor leaves both date and sleepDown null.
     */
    public SleepData(int cali_flag, int sleepQulity, int wakeCount, int deepSleepTime, int lowSleepTime, int allSleepTime, String sleepLine, TimeData sleepDown, TimeData sleepUp) {
        this.date = formatDate(sleepDown);
        this.caliFlag = cali_flag;
        this.sleepQuality = sleepQulity;
        this.wakeCount = wakeCount;
        this.deepSleepTime = deepSleepTime;
        this.lowSleepTime = lowSleepTime;
        this.allSleepTime = allSleepTime;
        this.sleepLine = sleepLine;
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
    }

    // 8点前入睡的记录归到前一天
    public static String formatDate(TimeData timebean){
        String date = timebean.formatDate();
        if( timebean.getHour()<8){
            date = WatchDateUtils.addDays(date,-1);
        }
        return date;
    }

    public String getDate() {
        return date;
    }

    public TimeData getSleepDown() {
        return sleepDown;
    }

    /**
     * This is a string comparison of formatDateHourMinute, so two records in the same minute
     * compare equal, and anything not a SleepData also returns 0. It needs sleepDown set, which
     * the no-arg constructor leaves null.
     */
    @Override
    public int compareTo(Object o) {
        String downTime = sleepDown.formatDateHourMinute();

            if( o instanceof SleepData){
                SleepData si = (SleepData) (o);
                String downTime2 = si.getSleepDown().formatDateHourMinute();
                return downTime.compareTo(downTime2);
            }
            return 0;


    }

    public String getSleepLine() {
        return sleepLine;
    }

    public int getSleepQuality() {
        return sleepQuality;
    }

    public TimeData getSleepUp() {
        return sleepUp;
    }

    /**
     * These setters leave date untouched and do not tie allSleepTime to deep plus light sleep;
     * each value is stored as given.
     */
    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setLowSleepTime(int lowSleepTime) {
        this.lowSleepTime = lowSleepTime;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public void setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    @Override
    public String toString() {
        String formatMsg= "";
        formatMsg += "SleepData{" +
                ", date='" + date + '\'' +
                ", cali_flag=" + caliFlag +
                ", sleepQulity=" + sleepQuality +
                ", wakeCount=" + wakeCount +
                ", deepSleepTime=" + deepSleepTime +
                ", lowSleepTime=" + lowSleepTime +
                ", allSleepTime=" + allSleepTime +
                ", sleepLine='" + sleepLine + '\'' +
                ", sleepDown=" + sleepDown +
                ", sleepUp=" + sleepUp +
                '}';
        return formatMsg;
    }

}
