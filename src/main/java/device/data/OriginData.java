/*
 * Holds one record of device data: a date string, package counts, a TimeData moment, rate, sport
 * and step values, high and low values, a wear value, two temperature values, distance and calorie
 * doubles, a calc type and two drink strings. It can be built empty, with the first nine values or
 * with fourteen, and most fields can then be read and changed through accessors. OriginArrayData
 * extends it and reads its public fields directly.
 */
package device.data;

public class OriginData {

    /**
     * The drink strings start empty rather than null and, like disValue, calValue and calcType,
     * are public, so subclasses and other code can write them without setters.
     */
    public String drinkPartOne="";
    public String drinkPartTwo="";
    private String date;
    /**
     * The package counts are stored as given; nothing here checks that packageNumber stays within
     * allPackage.
     */
    private int allPackage;//总包数
    private int packageNumber;//当前包数
    private TimeData mTime;
    /**
     * rateValue has no setter, and wear, tempOne and tempTwo have neither getter nor setter, so
     * these can only be set through a constructor.
     */
    private int rateValue;
    private int sportValue;
    private int stepValue;
    private int highValue;
    private int lowValue;
    private int wear;
    private int tempOne;
    private int tempTwo;
    public double disValue;
    public double calValue;
    public int calcType;

    /**
     * Leaves every int and double at 0 and the date and mTime at null, while the drink strings
     * keep their empty defaults.
     */
    public OriginData() {
    }

    /**
     * Sets the nine basic values; wear, the two temperatures, disValue, calValue and calcType stay
     * 0.
     */
    public OriginData(String date, int allPackage, int packageNumber, TimeData mTime,
                      int rateValue, int sportValue, int stepValue, int highValue, int lowValue) {
        this.date = date;
        this.allPackage = allPackage;
        this.packageNumber = packageNumber;
        this.mTime = mTime;
        this.rateValue = rateValue;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    /**
     * Adds wear, the temperatures, distance and calorie to the nine basic values; calcType is not
     * a parameter and stays 0 until setCalcType runs.
     */
    public OriginData(String date, int allPackage, int packageNumber, TimeData mTime,
                      int rateValue, int sportValue, int stepValue, int highValue,
                      int lowValue, int wear, int tempOne, int tempTwo, double disValue, double calValue) {
        this.allPackage = allPackage;
        this.packageNumber = packageNumber;
        this.date = date;
        this.mTime = mTime;
        this.rateValue = rateValue;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.highValue = highValue;
        this.lowValue = lowValue;

        this.wear = wear;
        this.tempOne = tempOne;
        this.tempTwo = tempTwo;
        this.disValue = disValue;
        this.calValue = calValue;
    }

    public int getAllPackage() {
        return allPackage;
    }

    public double getCalValue() {
        return calValue;
    }

    public String getDate() {
        return date;
    }

    public double getDisValue() {
        return disValue;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public int getRateValue() {
        return rateValue;
    }

    public int getSportValue() {
        return sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public TimeData getMTime() {
        return mTime;
    }

    public void setAllPackage(int allPackage) {
        this.allPackage = allPackage;
    }

    public void setCalValue(double calValue) {
        this.calValue = calValue;
    }

    public void setCalcType(int calcType) {
        this.calcType = calcType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisValue(double disValue) {
        this.disValue = disValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setMTime(TimeData mTime) {
        this.mTime = mTime;
    }

    /**
     * mTime is concatenated directly, so a null time prints as null; the drink strings are not
     * included here.
     */
    @Override
    public String toString() {
        return "OriginData{" +
                "date='" + date + '\'' +
                ", allPackage=" + allPackage +
                ", packageNumber=" + packageNumber +
                ", mTime=" + mTime +
                ", rateValue=" + rateValue +
                ", sportValue=" + sportValue +
                ", stepValue=" + stepValue +
                ", highValue=" + highValue +
                ", lowValue=" + lowValue +
                ", wear=" + wear +
                ", tempOne=" + tempOne +
                ", tempTwo=" + tempTwo +
                ", calValue=" + calValue +
                ", disValue=" + disValue +
                ", calcType=" + calcType +
                '}';
    }
}
