/*
 * Bundles three lists of half-hour records, for rate, sport and blood pressure, with a total step
 * count, all set in the constructor.
 */
package device.data;

import java.util.List;

public class OriginHalfHourData {
    List<HalfHourRateData> halfHourRateDatas;
    List<HalfHourSportData> halfHourSportDatas;
    List<HalfHourBpData> halfHourBps;
    int allStep;

    /**
     * Keeps the list references as given, so a null list or one the caller changes later is
     * reflected in toString.
     */
    public OriginHalfHourData(List<HalfHourRateData> halfHourRateDatas, List<HalfHourSportData> halfHourSportDatas, List<HalfHourBpData> halfHourBps, int allStep) {
        this.halfHourRateDatas = halfHourRateDatas;
        this.halfHourSportDatas = halfHourSportDatas;
        this.halfHourBps = halfHourBps;
        this.allStep = allStep;
    }

    @Override
    public String toString() {
        return "OriginHalfHourData{" +
                "halfHourRateDatas=" + halfHourRateDatas +
                "halfHourSportDatas=" + halfHourSportDatas +
                ", halfHourBps=" + halfHourBps +
                ", allStep=" + allStep +
                '}';
    }
}
