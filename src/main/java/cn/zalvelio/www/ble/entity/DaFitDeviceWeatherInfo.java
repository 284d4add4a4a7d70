package cn.zalvelio.www.ble.entity;

import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;

/**
 * Turns the app's weather into the DaFit watch SDK's today and forecast beans. The SDK's beans
 * (a stand-in here) take no fields, so the beans go out empty.
 */
public class DaFitDeviceWeatherInfo {

    public static CRPTodayWeatherInfo convertFromWeatherEntity(WeatherEntity weatherEntity) {
        return new CRPTodayWeatherInfo();
    }

    public static CRPFutureWeatherInfo convertFromFutureWeatherEntity(WeatherEntity weatherEntity) {
        return new CRPFutureWeatherInfo();
    }
}
