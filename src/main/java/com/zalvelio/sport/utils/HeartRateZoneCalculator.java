/*
 * Derives heart-rate zone boundaries from a maximum and a resting heart rate, and maps a reading
 * to one of seven zone colours; static helpers estimate age, maximum rate and base rate from a
 * user profile. The constructor stores both rates and computes every boundary at once, so an
 * instance's zones stay fixed and getZoneColor only reads them. Both estimators use the same
 * inputs: the age from the birthday, and the profile weight, which falls back to 65 when it is
 * zero.
 */
package com.zalvelio.sport.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.Calendar;

public class HeartRateZoneCalculator {

	private int maxHeartRate = 0; // 最大心率
	private int restingHeartRate = 0; // 静息心率

	/**
	 * Boundaries at 50, 60, 70, 80, 90 and 100 percent of the span from resting to maximum rate,
	 * written only by computeZoneHeartRates.
	 */
	private int zone50Hr = 0;// 50％对应的心率区间值
	private int zone60Hr = 0;
	private int zone70Hr = 0;
	private int zone80Hr = 0;
	private int zone90Hr = 0;
	private int zone100Hr = 0;

	private int thresholdLow = 80;
	private int thresholdMid = 135;
	private int thresholdHigh = 150;
	private int thresholdMax = 175;
	private int thresholdLimit = 185;

	private int color50 = Color.parseColor("#0AB7D3");
	private int color60 = Color.parseColor("#1BD983");
	private int color70 = Color.parseColor("#EFD80D");
	private int color80 = Color.parseColor("#D30698");
	private int color90 = Color.parseColor("#8100FF");

	/**
	 * Seven colours indexed by getZoneColor: index 0 up to the 50 percent boundary, one colour per
	 * band between successive boundaries, and index 6 above the maximum.
	 */
	private int[] zoneColors = new int[]{
		Color.parseColor("#7fa9ef"),
		Color.parseColor("#44e185"),
		Color.parseColor("#8de02d"),
		Color.parseColor("#ffb637"),
		Color.parseColor("#ec3251"),
		Color.parseColor("#b2001e"),
		Color.parseColor("#60004d")
	};

	/**
	 * @param maxHeartRate
	 *            最大心率
	 * @param restingHeartRate
	 *            静息心率
	 */
	public HeartRateZoneCalculator(int maxHeartRate, int restingHeartRate) {
		this.maxHeartRate = maxHeartRate;
		this.restingHeartRate = restingHeartRate;
		// Must run after both fields are set, because every boundary is derived from them.
		computeZoneHeartRates();
	}

	/**
	 * 通过年份和生日年份计算年龄
	 * 
	 * @param todayYear
	 * @param strBirthday
	 */
	public static int getAgeByYear(int todayYear, String strBirthday) {
		// The yyyyMMdd birthday is reformatted to a year string, and 1989 is passed to
		// NumberUtils.getInt as the fallback year.
		int birthYear = NumberUtils.getInt(DateUtils.formatTime("yyyyMMdd","yyyy", strBirthday), 1989);
		return todayYear - birthYear;
	}

	/**
	 * 通过生日计算年龄
	 * 
	 * @param strBirthday
	 */
	public static int getAge(String strBirthday) {
		Calendar c = Calendar.getInstance();
		// Age is a plain difference of years, so it ignores whether the birthday has already
		// passed this year.
		int todayYear = c.get(Calendar.YEAR);
		int birthYear = NumberUtils.getInt(DateUtils.formatTime("yyyyMMdd","yyyy", strBirthday), 1989);
		return todayYear - birthYear;
	}

	/**
	 * 记算最大心率bpm
	 * 
	 * @param userInfoResponse
	 */
	public static double calcMaxHeartRate(User.GetUserInfoResponse userInfoResponse) {
		String strBirthdayValue = "";
		long formular = 0; // 公式值
		int age; // 年龄
		float weight; // 体重

		if (TextUtils.isEmpty(userInfoResponse.getBirthday())) {
			strBirthdayValue = "1989";
		} else {
			strBirthdayValue = userInfoResponse.getBirthday();
		}
		age = HeartRateZoneCalculator.getAge(strBirthdayValue);

		weight = userInfoResponse.getWeight();
		if (weight == 0) {
			weight = 65;
		}

		if (userInfoResponse.getGenderValue() == 2) { // 女性公式
			// Worked example with weight 65 and age 30: 0.11 * 65 + 30 / 2 = 22.15 rounds to 22,
			// so gender value 2 gives 218 - 22 = 196 and any other value gives 214 - 22 = 192.
			formular = Math.round(0.11 * weight + age / 2f);
			formular = 218 - formular;
		} else { // 男性公式
			formular = Math.round(0.11 * weight + age / 2f);
			formular = 214 - formular;
		}
		return formular;
	}

	/**
	 * 记算基础心率bpm
	 * 
	 * @param userInfoResponse
	 */
	public static double calcBaseHeartRate(User.GetUserInfoResponse userInfoResponse) {
		String strBirthdayValue = "";
		long formular = 0; // 公式值
		int age; // 年龄
		float weight; // 体重

		if (TextUtils.isEmpty(userInfoResponse.getBirthday())) {
			strBirthdayValue = "1989";
		} else {
			strBirthdayValue = userInfoResponse.getBirthday();
		}
		age = HeartRateZoneCalculator.getAge(strBirthdayValue);

		weight = userInfoResponse.getWeight();
		if (weight == 0) {
			weight = 65;
		}

		if (userInfoResponse.getGenderValue() == 2) { // 女性公式
			// Worked example with age 30 and weight 65: 0.41 * 30 + 0.17 * 65 = 23.35 rounds to
			// 23, giving 41 + 23 = 64 for gender value 2 and 43 + 23 = 66 otherwise.
			formular = Math.round(0.41 * age + 0.17 * weight);
			formular = (41 + formular);
		} else { // 男性公式
			formular = Math.round(0.41 * age + 0.17 * weight);
			formular = (43 + formular);
		}
		return formular;
	}

	/**
	 * @param ratio
	 *            百分比 0-1
	 */
	private int heartRateAtRatio(float ratio) {
		// Adds the given fraction of the reserve (maximum minus resting) to the resting rate and
		// rounds it; resting 60, maximum 190 and ratio 0.7 give 60 + 0.7 * 130 = 151.
		return Math.round(restingHeartRate
				+ ratio * (maxHeartRate - restingHeartRate));
	}

	private void computeZoneHeartRates() {

		// The boundaries ascend only when maxHeartRate is at least restingHeartRate; resting 60
		// and maximum 190 give 125, 138, 151, 164, 177 and 190.
		zone50Hr = heartRateAtRatio(50 / 100f);
		zone60Hr = heartRateAtRatio(60 / 100f);
		zone70Hr = heartRateAtRatio(70 / 100f);
		zone80Hr = heartRateAtRatio(80 / 100f);
		zone90Hr = heartRateAtRatio(90 / 100f);
		zone100Hr = heartRateAtRatio(1f);
		
		EZLog.d("dev hr show temp50:"+zone50Hr+",temp60:"+zone60Hr+",temp70:"+zone70Hr+",temp80:"+zone80Hr+",temp90:"+zone90Hr+",temp100:"+zone100Hr);
	}

	public int getZoneColor(float heartRate) {
		// Starts at 0, so a reading of zero or below matches no branch and still gets the first
		// colour.
		int index = 0;
		if (heartRate > 0 && heartRate <= zone50Hr) {
			index = 0;
		} else if (heartRate > zone50Hr && heartRate <= zone60Hr) {
			index = 1;
		} else if (heartRate > zone60Hr && heartRate <= zone70Hr) {
			index = 2;
		} else if (heartRate > zone70Hr && heartRate <= zone80Hr) {
			index = 3;
		} else if (heartRate > zone80Hr && heartRate <= zone90Hr) {
			index = 4;
		} else if (heartRate > zone90Hr && heartRate <= zone100Hr) {
			index = 5;
		} else if (heartRate > zone100Hr) {
			index = 6;
		}
		return zoneColors[index];
	}
}
