/*
 * Describes where to begin reading raw data: a day index, a start position, a length and a flag
 * limiting the read to one day. Only position has a setter, so a caller can move the start point
 * while the other values stay fixed.
 */
package app.entity;

/**
 * 用户设置的读取原始数据对象
 */
public class ReadOriginSetting {

    /**
     * 第几天
     */
    private int day;
    /**
     * 开始位置
     */
    private int position;
    /**
     * 长度
     */
    private int length;

    /**
     * 只读取当天数据
     */
    private boolean onlyReadOneDay;

    /**
     * The boolean argument comes before length, unlike the field order. For example, new
     * ReadOriginSetting(0, 10, true, 5) sets day 0, position 10, one-day only and length 5.
     */
    public ReadOriginSetting(int day, int position, boolean onlyReadOneDay, int length) {
        this.day = day;
        this.position = position;
        this.onlyReadOneDay = onlyReadOneDay;
        this.length = length;
    }

    public int getDay() {
        return day;
    }

    public int getPosition() {
        return position;
    }

    public int getLength() {
        return length;
    }

    public boolean isOnlyReadOneDay() {
        return onlyReadOneDay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Prints day, position and the one-day flag but not length.
        return "ReadOriginSetting{" +
                "day=" + day +
                ", position=" + position +
                ", onlyReadOneDay=" + onlyReadOneDay +
                '}';
    }
}
