/*
 * Converts a location reply into the watch's weather entity and checks the padding rules: hourly
 * readings are stretched to 24 hours and daily highs to five days by repeating the last entry. A
 * reply with no hours converts to null.
 */
package com.zalvelio.sport.archmvvm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewModelsCommonUtilsTest {

    @Test
    public void theWeatherReplyFillsTwentyFourHoursAndFiveDaysRepeatingTheLast() {
        User.UpdateUserLocResponse reply = User.UpdateUserLocResponse.newBuilder()
                .setCity("Xiamen").setTemperature(21)
                .addHourlyList(User.UserLocHourly.newBuilder().setTemp(20).setWeather("sun"))
                .addHourlyList(User.UserLocHourly.newBuilder().setTemp(18).setWeather("rain"))
                .addDailyList(User.UserLocDaily.newBuilder().setTempMax(25).setTempMin(12))
                .build();

        // Converts and stores the reply; the city name is kept as given.
        WeatherEntity weather = ViewModelsCommonUtils.INSTANCE.convertAndSaveWeather(reply);

        assertEquals("Xiamen", weather.getCityName());
        assertEquals(24, weather.getHoursWeatherList().size());
        // With two hourly readings, hour 0 keeps the first, 20, and hour 23 holds the last, 18,
        // repeated to fill the day.
        assertEquals(20, weather.getHoursWeatherList().get(0).getTemp());
        assertEquals(18, weather.getHoursWeatherList().get(23).getTemp());
        assertEquals(5, weather.getFuture5DayMaxTemp().size());
        // One daily high of 25 fills all five days, so the fifth is 25.
        assertEquals(Integer.valueOf(25), weather.getFuture5DayMaxTemp().get(4));
    }

    @Test
    public void aReplyWithoutHoursGivesNoWeatherForTheWatch() {
        User.UpdateUserLocResponse reply = User.UpdateUserLocResponse.newBuilder()
                .addDailyList(User.UserLocDaily.newBuilder().setTempMax(25))
                .build();

        // Daily data alone is not enough; without hourly readings the result is null.
        assertNull(ViewModelsCommonUtils.INSTANCE.convertAndSaveWeather(reply));
    }
}
