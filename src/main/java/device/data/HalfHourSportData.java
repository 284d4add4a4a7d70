/*
 * Holds one timestamped step count, sport value, distance and calorie figure; the integer fields
 * and time are public and can be read or changed directly.
 */
package device.data;

public class HalfHourSportData {

    public String date;
    public TimeData time;
    public int stepValue;
    public int sportValue;
    /**
     * distance and calories are package-private with no getters, so only code in device.data can
     * read them.
     */
    double distance;
    double calories;

    public HalfHourSportData(TimeData time, int stepValue, int sportValue, double distance,
                             double calories) {
        // The date is derived once from time.formatDate(); assigning time afterwards through the
        // public field does not refresh it.
        this.date = time.formatDate();
        this.time = time;
        this.stepValue = stepValue;
        this.sportValue = sportValue;
        this.distance = distance;
        this.calories = calories;
    }

    @Override
    public String toString() {
        return "HalfHourSportData{" +
                "date='" + date + '\'' +
                ", time=" + time +
                ", stepValue=" + stepValue +
                ", sportValue=" + sportValue +
                '}';
    }

}
