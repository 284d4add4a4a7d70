/*
 * Holds one forecast hour's state text and four integer values, and is passed whole through
 * default Java serialization. That serialization writes every non-transient field, so all five
 * survive a round trip, including a null weatherState. No field is checked or converted: each
 * getter returns exactly what its setter stored.
 */
package com.zalvelio.sportwatch.ble.entity;

import java.io.Serializable;

/**
 * One hour of a weather forecast.
 */
public class WeatherHourData implements Serializable {
    private String weatherState;
    private int temp;
    private int icon;
    private int pressure;
    private int pop;

    public String getWeatherState() {
        return weatherState;
    }

    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }
}
