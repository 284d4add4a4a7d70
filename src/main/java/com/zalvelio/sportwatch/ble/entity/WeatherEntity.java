/*
 * Serializable weather snapshot for one city. It holds current conditions, day temperatures, an
 * hourly list, five-day forecast lists, sunrise and sunset strings, precipitation chance and
 * pressure. Boxed Integer fields stay null until set, so callers can tell unset from zero, and
 * valid() uses that to decide whether the snapshot is complete. Setters store the given lists
 * themselves, without copying.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class WeatherEntity implements Serializable {
    private String cityName;
    private String cityNameEn;
    private String weatherState;
    private String airQuality;
    /**
     * Boxed, so a missing value is null rather than 0. Getters hand the null back, and unboxing it
     * into an int at a call site would throw.
     */
    private Integer condId;
    private Integer pm25;
    /**
     * Explicitly defaults to 0; as a primitive it can never read as unset.
     */
    private int altitude = 0;//海拔
    private Integer dayMaxTemp;
    private Integer dayMinTemp;
    private Integer dayTemp;
    private List<WeatherHourData> hoursWeatherList;
    private List<String> future5DayWeatherState;
    private List<Integer> future5DayWeatherStateIcon;
    /**
     * Primitive, so 0 marks an icon that was never set, and valid() rejects that value.
     */
    private int icon;
    private List<Integer> future5DayMaxTemp;
    private List<Integer> future5DayMinTemp;
    private String ezonSunRise;
    private String ezonSunSet;
    /**
     * Five-day precipitation list; unlike the other five-day lists, valid() does not check its
     * length.
     */
    private List<Integer> future5DayWeatherPop;
    /**
     * Like pres, a primitive that defaults to 0 and is not checked by valid().
     */
    private int pop;
    private int pres;

    public String getAirQuality() {
        return airQuality;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public Integer getCondId() {
        return condId;
    }

    public Integer getDayMaxTemp() {
        return dayMaxTemp;
    }

    public Integer getDayMinTemp() {
        return dayMinTemp;
    }

    public Integer getDayTemp() {
        return dayTemp;
    }

    public String getEzonSunRise() {
        return ezonSunRise;
    }

    public String getEzonSunSet() {
        return ezonSunSet;
    }

    public List<Integer> getFuture5DayMaxTemp() {
        return future5DayMaxTemp;
    }

    public List<Integer> getFuture5DayMinTemp() {
        return future5DayMinTemp;
    }

    public List<Integer> getFuture5DayWeatherPop() {
        return future5DayWeatherPop;
    }

    public List<String> getFuture5DayWeatherState() {
        return future5DayWeatherState;
    }

    public List<Integer> getFuture5DayWeatherStateIcon() {
        return future5DayWeatherStateIcon;
    }

    public List<WeatherHourData> getHoursWeatherList() {
        return hoursWeatherList;
    }

    public int getIcon() {
        return icon;
    }

    public Integer getPm25() {
        return pm25;
    }

    public int getPop() {
        return pop;
    }

    public int getPres() {
        return pres;
    }

    public String getWeatherState() {
        return weatherState;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public void setCondId(Integer condId) {
        this.condId = condId;
    }

    public void setDayMaxTemp(Integer dayMaxTemp) {
        this.dayMaxTemp = dayMaxTemp;
    }

    public void setDayMinTemp(Integer dayMinTemp) {
        this.dayMinTemp = dayMinTemp;
    }

    public void setDayTemp(Integer dayTemp) {
        this.dayTemp = dayTemp;
    }

    public void setEzonSunRise(String ezonSunRise) {
        this.ezonSunRise = ezonSunRise;
    }

    public void setEzonSunSet(String ezonSunSet) {
        this.ezonSunSet = ezonSunSet;
    }

    public void setFuture5DayMaxTemp(List<Integer> future5DayMaxTemp) {
        this.future5DayMaxTemp = future5DayMaxTemp;
    }

    public void setFuture5DayMinTemp(List<Integer> future5DayMinTemp) {
        this.future5DayMinTemp = future5DayMinTemp;
    }

    public void setFuture5DayWeatherPop(List<Integer> future5DayWeatherPop) {
        this.future5DayWeatherPop = future5DayWeatherPop;
    }

    public void setFuture5DayWeatherState(List<String> future5DayWeatherState) {
        this.future5DayWeatherState = future5DayWeatherState;
    }

    public void setFuture5DayWeatherStateIcon(List<Integer> future5DayWeatherStateIcon) {
        this.future5DayWeatherStateIcon = future5DayWeatherStateIcon;
    }

    public void setHoursWeatherList(List<WeatherHourData> hoursWeatherList) {
        this.hoursWeatherList = hoursWeatherList;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPm25(Integer pm25) {
        this.pm25 = pm25;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public void setPres(int pres) {
        this.pres = pres;
    }

    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    /**
     * The text lists every field except pop, pres and future5DayWeatherPop.
     */
    @Override
    public String toString() {
        return "WeatherEntity{" +
                "cityName='" + cityName + '\'' +
                ", cityNameEn='" + cityNameEn + '\'' +
                ", weatherState='" + weatherState + '\'' +
                ", airQuality='" + airQuality + '\'' +
                ", condId=" + condId +
                ", pm25=" + pm25 +
                ", altitude=" + altitude +
                ", dayMaxTemp=" + dayMaxTemp +
                ", dayMinTemp=" + dayMinTemp +
                ", dayTemp=" + dayTemp +
                ", hoursWeatherList=" + hoursWeatherList +
                ", future5DayWeatherState=" + future5DayWeatherState +
                ", future5DayWeatherStateIcon=" + future5DayWeatherStateIcon +
                ", icon=" + icon +
                ", future5DayMaxTemp=" + future5DayMaxTemp +
                ", future5DayMinTemp=" + future5DayMinTemp +
                ", ezonSunRise='" + ezonSunRise + '\'' +
                ", ezonSunSet='" + ezonSunSet + '\'' +
                '}';
    }

    /**
     * Reports whether the snapshot is complete enough to use, returning false at the first check
     * that fails.
     */
    public boolean valid() {
        // City name, weather state and air quality must be non-empty; TextUtils.isEmpty treats
        // null and zero-length text alike.
        if(TextUtils.isEmpty(cityName)) return false;
        if(TextUtils.isEmpty(weatherState)) return false;
        if(TextUtils.isEmpty(airQuality)) return false;
        // The three day temperatures must be non-null; a temperature of 0 passes.
        if(dayMaxTemp==null) return false;
        if(dayMinTemp==null) return false;
        if(dayTemp==null) return false;
        if(icon==0) return false;
        // Exact sizes are required: 24 hourly entries, and 5 entries in each of the four five-day
        // lists for state, icon, max and min. A 23-entry hourly list fails.
        if(hoursWeatherList==null||hoursWeatherList.size()!=24) return false;
        if(future5DayWeatherState==null||future5DayWeatherState.size()!=5) return false;
        if(future5DayWeatherStateIcon==null||future5DayWeatherStateIcon.size()!=5) return false;
        if(future5DayMaxTemp==null||future5DayMaxTemp.size()!=5) return false;
        if(future5DayMinTemp==null||future5DayMinTemp.size()!=5) return false;
        // English city name, condition id, PM2.5, altitude, sun times, pop and pres are not
        // required.
        return true;
    }
}
