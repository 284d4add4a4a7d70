/*
 * Builds a WeatherEntity from a location update response. It copies the current conditions, fills
 * the hourly data to 24 entries and the daily data to 5, then starts a cache save and returns the
 * entity.
 */
package com.zalvelio.sport.archmvvm.utils

import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sportwatch.ble.entity.WeatherEntity
import com.zalvelio.sportwatch.ble.entity.WeatherHourData
import com.zalvelio.sportwatch.util.WeatherCache
import com.cyrorio.lib.base.utils.EZLog

object ViewModelsCommonUtils {

    fun convertAndSaveWeather(locResponse: User.UpdateUserLocResponse): WeatherEntity? {
        // 保存天气
        val weatherEntity = WeatherEntity()
        weatherEntity.cityName = locResponse.city
        weatherEntity.dayTemp = locResponse.temperature
        weatherEntity.dayMaxTemp = locResponse.tempMax
        weatherEntity.dayMinTemp = locResponse.tempMin
        weatherEntity.airQuality = locResponse.aqi
        weatherEntity.weatherState = locResponse.condition
        weatherEntity.icon = locResponse.icon
        weatherEntity.ezonSunRise = locResponse.sunRise.ezonSunRise
        weatherEntity.ezonSunSet = locResponse.sunRise.ezonSunSet
        weatherEntity.pop = locResponse.pop
        weatherEntity.pres = locResponse.pres
        // 24小时天气，数据不足时重复最后一条
        val hoursList = mutableListOf<WeatherHourData>()
        // An empty hourly list returns null before anything is cached, even though the
        // current-condition fields are already set; an empty daily list below does the same.
        val hourlyList = locResponse.hourlyListList
        if (hourlyList.size == 0) {
            return null
        }
        for (i in 0 until 24) {
            // The index is capped at the last entry, so a short list repeats it: with 20 hours,
            // slots 20 to 23 copy entry 19. Entries past 24 are dropped.
            val hourData = hourlyList[i.coerceAtMost(hourlyList.size - 1)]
            val newW = WeatherHourData()
            newW.weatherState = hourData.weather
            newW.temp = hourData.temp
            newW.icon = hourData.icon
            newW.pressure = hourData.pres
            newW.pop = hourData.pop
            hoursList.add(newW)
        }
        weatherEntity.hoursWeatherList = hoursList

        // 未来5天最高温度
        val future5DatMaxList = mutableListOf<Int>()
        // 未来5天最低温度
        val future5DayMinList = mutableListOf<Int>()
        // 未来5天天气状态
        val future5DayWeatherStateList = mutableListOf<String>()
        // 未来5天天气状态icon
        val future5DayWeatherStateIconList = mutableListOf<Int>()
        // 未来5天天气降水
        val future5DayWeatherPopList = mutableListOf<Int>()

        val dailyList = locResponse.dailyListList
        EZLog.d("dev dailyList.size:${dailyList.size}")
        if (dailyList.size == 0) {
            return null
        }
        for (i in 0 until 5) {
            // Days are capped the same way: with 3 days, slots 0 to 2 are filled and day 2 is
            // repeated twice. The five lists stay aligned by index.
            val dayData = dailyList[i.coerceAtMost(dailyList.size - 1)]
            future5DayWeatherStateList.add(dayData.weather)
            future5DatMaxList.add(dayData.tempMax)
            future5DayMinList.add(dayData.tempMin)
            future5DayWeatherStateIconList.add(dayData.icon)
            future5DayWeatherPopList.add(dayData.pop)
        }
        weatherEntity.future5DayMaxTemp = future5DatMaxList
        weatherEntity.future5DayMinTemp = future5DayMinList
        weatherEntity.future5DayWeatherState = future5DayWeatherStateList
        weatherEntity.future5DayWeatherStateIcon = future5DayWeatherStateIconList
        weatherEntity.future5DayWeatherPop = future5DayWeatherPopList

        // The save is handed to launchGlobal only after every field and list is set, and the same
        // object is then returned.
        launchGlobal {
            // 保存天气
            WeatherCache.saveWeatherCache(weatherEntity)
        }
        return weatherEntity
    }
}
