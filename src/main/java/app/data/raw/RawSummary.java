package app.data.raw;

/**
 * The summary section (0xB2) of a five-minute record: four 16-bit values (steps, distance in
 * metres, calories in tenths, sport time) and two single bytes, as MeasurementParser reads them.
 * A record built with no arguments holds zeros.
 */
public class RawSummary {
    int step;
    int distance;
    int calorie;
    int sportTime;
    int summaryValue;
    int heartRate;

    public RawSummary() {

    }

    public RawSummary(int step, int distance, int calorie, int sportTime, int summaryValue, int heartRate) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.sportTime = sportTime;
        this.summaryValue = summaryValue;
        this.heartRate = heartRate;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getSummaryValue() {
        return summaryValue;
    }

    @Override
    public String toString() {
        return "RawSummary{" +
                "step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", sportTime=" + sportTime +
                ", summaryValue=" + summaryValue +
                ", heartRate=" + heartRate +
                '}';
    }
}
