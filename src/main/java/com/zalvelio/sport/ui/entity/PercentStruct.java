/*
 * Counts how many values fall in one half-open range and reports that count as a share of a fixed
 * total, together with a colour string for drawing the share. isInRange both tests and counts, so
 * the count is built by passing each value through it exactly once.
 */
package com.zalvelio.sport.ui.entity;

import android.graphics.Color;

/**
 * 分类容器，根据每个数字所在不同区域记录数目，根据传递值所在不同区域记录加1
 */
public class PercentStruct {

    private String color;
    private int startValue;
    private int endValue;
    private int sumNumber;
    private int number;

    public PercentStruct(int sumNumber, int startValue, int endValue, String color) {
        super();
        this.sumNumber = sumNumber;
        this.startValue = startValue;
        this.endValue = endValue;
        this.color = color;
    }

    /**
     * The string is parsed on every call, and Color.parseColor throws IllegalArgumentException for
     * a string it cannot read.
     */
    public int getColor() {
        return Color.parseColor(color);
    }

    public float getPercent() {
        // Example: with sumNumber 20 and 5 counted values this gives 0.25. A sumNumber of 0 gives
        // NaN with no hits and Infinity otherwise.
        return (float) number / (float) sumNumber;
    }

    /**
     * 判断计数是否为零
     */
    boolean isEmpty() {
        return number == 0;
    }

    /**
     * 判断所传递值是否在[startValue, endValue)区间内，是则计数加1
     */
    boolean isInRange(int x) {
        // The end is excluded: for a range of 100 to 120, the value 100 counts and 120 does not.
        boolean flag = x >= startValue && x < endValue;
        if (flag)
            numberIncrese();
        return flag;
    }

    /**
     * 相同属性的数值容器加1
     */
    void numberIncrese() {
        number++;
    }
}
