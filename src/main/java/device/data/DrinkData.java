/*
 * Holds a drink record: a start time and a wake-up time as TimeData, a level and an allergy flag.
 * Values enter through setters, and only the start time can be read back.
 */
package device.data;

public class DrinkData {
    /**
     * Both TimeData fields are null until set; toString concatenates them, so it prints null
     * rather than failing.
     */
    private TimeData drinkStartTime;  //开始饮用时间
    private TimeData drinkWakeupTime; //清醒时间
    private int drinkLevel;  //饮用水平
    private boolean drinkAllergy;

    public TimeData getDrinkStartTime() {
        return drinkStartTime;
    }

    public void setDrinkAllergy(boolean drinkAllergy) {
        this.drinkAllergy = drinkAllergy;
    }

    public void setDrinkLevel(int drinkLevel) {
        this.drinkLevel = drinkLevel;
    }

    public void setDrinkStartTime(TimeData drinkStartTime) {
        this.drinkStartTime = drinkStartTime;
    }

    public void setDrinkWakeupTime(TimeData drinkWakeupTime) {
        this.drinkWakeupTime = drinkWakeupTime;
    }

    @Override
    public String toString() {
        return "DrinkData{" +
                "drinkStartTime=" + drinkStartTime +
                ", drinkWakeupTime=" + drinkWakeupTime +
                ", drinkLevel=" + drinkLevel +
                ", isDrinkAllergy=" + drinkAllergy +
                '}';
    }
}
