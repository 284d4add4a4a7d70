/*
 * Holds one timestamped integer rate value plus two sample counters, all printed through toString.
 */
package device.data;

public class HalfHourRateData {
    private String date;//日期
    private TimeData time;

    private int rateValue;//心率值
    /**
     * Both counters stay 0 unless setEcgCount or setPpgCount is called after construction, since
     * the constructor does not take them.
     */
    private int ecgCount = 0;//采集得到多少个ecg监测点
    private int ppgCount = 0;

    /**
     * The date is a snapshot of time.formatDate(), so changing the TimeData later leaves the
     * stored date unchanged.
     */
    public HalfHourRateData(TimeData time, int rateValue) {
        this.time = time;
        this.date = time.formatDate();
        this.rateValue = rateValue;
    }

    public void setEcgCount(int ecgCount) {
        this.ecgCount = ecgCount;
    }

    public void setPpgCount(int ppgCount) {
        this.ppgCount = ppgCount;
    }

    @Override
    public String toString() {
        return "HalfHourRateData{" +
                "date='" + date + '\'' +
                ", time=" + time +
                ", rateValue=" + rateValue +
                ", ecgCount=" + ecgCount +
                ", ppgCount=" + ppgCount +
                '}';
    }
}
