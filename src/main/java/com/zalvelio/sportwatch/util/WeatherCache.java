/*
 * Caches one WeatherEntity per clock hour in a file whose name holds the current local date and
 * hour. A read after the hour rolls over looks for a new name, so the previous hour's entry is no
 * longer returned.
 */
package com.zalvelio.sportwatch.util;

import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherCache {
    private static String getWeatherCacheKey() {
        return "weather_v6_" + new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
    }
    public static WeatherEntity readWeatherCache() {
        return (WeatherEntity) FileUtil.readFile(LibApplication.getApplication(), getWeatherCacheKey());
    }
    public static void saveWeatherCache(WeatherEntity entity) {
        FileUtil.saveFile(LibApplication.getApplication(), getWeatherCacheKey(), entity);
    }

}
