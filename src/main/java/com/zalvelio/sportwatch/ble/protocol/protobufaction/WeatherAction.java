/*
 * Packs a WeatherEntity into a WeatherPushNew and reports whether the CommonBoolPull reply says it
 * succeeded. The part value picks which sections are filled: 0 fills all of them, otherwise bit 1
 * adds current conditions, bit 2 adds hourly entries and bit 4 adds daily entries. The pressure
 * and pop flags shape each hourly entry, and the sun-rise flag adds sunrise and sunset whatever
 * part is.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.Weather.DailyWeatherNew;
import com.zalvelio.protocbuf.entity.Weather.HourlyWeatherNew;
import com.zalvelio.protocbuf.entity.Weather.SunRise;
import com.zalvelio.protocbuf.entity.Weather.WeatherPushNew;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherHourData;
import com.google.protobuf.ByteString;

import app.util2.ByteUtils;
import app.util2.Logger;

import java.util.List;

public class WeatherAction extends BaseAction<Boolean> {
	
	private boolean withPressure = false; // 是否有气压
	private boolean withSunRise = false; // 是否有日出日落
	private boolean withPop = false; // 是否有降水概率
	/**
	 * Section mask read by onProtoBufMsgData; for example 5 selects current and daily weather and
	 * leaves out the hourly list.
	 */
	private int part = 0;
	private WeatherEntity weather;
	
	private CommonBoolPull result;
	
	private WeatherAction() {
	}
	
	public static WeatherAction createWeatherPush(WeatherEntity weather,boolean withPressure,boolean withSunRise,boolean withPop,int part){
		WeatherAction action = new WeatherAction();
		action.withPressure = withPressure;
		action.withSunRise = withSunRise;
		action.weather = weather;
		action.withPop = withPop;
		action.part = part;
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		// True only once a reply has been parsed and its isSuc flag is set.
		return result!=null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		WeatherPushNew.Builder weatherPush = WeatherPushNew.newBuilder().setPart(part);
		// Current temperatures are sent as three bytes in the order day, minimum, maximum;
		// pressure is set here whether or not withPressure is on.
		if(part == 0 || (part & 1) > 0){
			byte[] temp = new byte[3];
			temp[0] = ByteUtils.toByte(weather.getDayTemp());
			temp[1] = ByteUtils.toByte(weather.getDayMinTemp());
			temp[2] = ByteUtils.toByte(weather.getDayMaxTemp());
			
			weatherPush.setCity(weather.getCityName())
			.setAqi(weather.getAirQuality())
			.setWeather(weather.getWeatherState())
			.setAltitude(weather.getAltitude())
			.setIcon(weather.getIcon())
			.setTemp(ByteString.copyFrom(temp))
			.setPressure(weather.getPres())
			;
		}
		// One HourlyWeatherNew is added per entry in the hour list, each with a one-byte
		// temperature; withPressure and withPop add their fields only to these hourly entries.
		if(part == 0 || (part & 2) > 0){
			List<WeatherHourData> hours = weather.getHoursWeatherList();
			for (int i = 0; i < hours.size(); i++) {
				WeatherHourData hour = hours.get(i);
				HourlyWeatherNew.Builder hourWeather = HourlyWeatherNew.newBuilder();
				byte[] temp = new byte[1];
				temp[0] = ByteUtils.toByte(hour.getTemp());
				hourWeather.setWeather(hour.getWeatherState())
				.setIcon(hour.getIcon())
				.setTemp(ByteString.copyFrom(temp));
				if(withPressure){
					hourWeather.setPressure(hour.getPressure());
				}
				if(withPop){
					hourWeather.setPop(hour.getPop());
				}
				weatherPush.addHourlyList(hourWeather);
			}
		}
		if(part == 0 || (part & 4) > 0){
			List<Integer> weekMax = weather.getFuture5DayMaxTemp();
			List<Integer> weekMin = weather.getFuture5DayMinTemp();
			List<String> weekWeather = weather.getFuture5DayWeatherState();
			List<Integer> weekIcon = weather.getFuture5DayWeatherStateIcon();
			// The loop runs over the max-temperature list, so the min, state and icon lists must
			// each have at least as many entries or get throws IndexOutOfBoundsException; each
			// day's temperature is sent as two bytes, minimum first and then maximum.
			for (int i = 0; i < weekMax.size(); i++) {
				DailyWeatherNew.Builder dailyWeather = DailyWeatherNew.newBuilder();
				byte[] temp = new byte[2];
				temp[0] = ByteUtils.toByte(weekMin.get(i).intValue());
				temp[1] = ByteUtils.toByte(weekMax.get(i).intValue());
				dailyWeather.setWeather(weekWeather.get(i))
				.setIcon(weekIcon.get(i).intValue())
				.setTemp(ByteString.copyFrom(temp));
				weatherPush.addDailyList(dailyWeather);
			}
		}
		// Sunrise and sunset are added even when part leaves out every section.
		if(withSunRise){
			weatherPush.setSunRise(SunRise.newBuilder().setSunRise(weather.getEzonSunRise())
					.setSunSet(weather.getEzonSunSet())
					);
		}
		Logger.logInfo("NewWeatherAction  : "+weatherPush.build());
		return weatherPush.build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 22;
	}

}
