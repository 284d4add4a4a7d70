/*
 * Immutable display item for one statistic: a title, value text, unit text, an image resource and
 * a load number, exposed only through getters. The constructors differ only in their defaults:
 * without a unit, the unit is an empty string, and only the five-argument form sets load, which
 * otherwise stays 0.
 */
package com.zalvelio.sport.ui.entity;

public class SportInfo {
    private String title;
    private String value;
    private String unit;
    private int img;
    private int load;

    public SportInfo(String title, String value, int img) {
        this(title, value, "", img);
    }

    public SportInfo(String title, String value, String unit, int img) {
        this.title = title;
        this.value = value;
        this.unit = unit;
        this.img = img;
    }
    public SportInfo(String title, String value, String unit, int img,int load) {
        this.title = title;
        this.value = value;
        this.unit = unit;
        this.img = img;
        this.load=load;
    }
    public int getImg() {
        return img;
    }
    public int getLoad() {
        return load;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    /**
     * The text covers title, value, unit and img; load is left out.
     */
    @Override
    public String toString() {
        return "SportInfo{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", unit='" + unit + '\'' +
                ", img=" + img +
                '}';
    }
}
