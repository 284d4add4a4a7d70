/*
 * Parcelable holder for two timed scale readings plus a serial number. Each reading has a date, a
 * time, a weight and a resistance value. The two time getters turn a reading's fields into epoch
 * seconds, taking the seconds part from the serial.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ScaleHistoryEntity implements Parcelable {
	private int serial;
	private int year1;
	private int month1;
	private int day1;
	private int hour1;
	private int minute1;
	private int weight1;
	private int resis1;
	private int year2;
	private int month2;
	private int day2;
	private int hour2;
	private int minute2;
	private int weight2;
	private int resis2;

	/**
	 * Arguments follow the field order: serial first, then year, month, day, hour, minute, weight
	 * and resistance for the first reading, then the same seven for the second.
	 */
	public ScaleHistoryEntity(int serial, int year1, int month1, int day1, int hour1, int minute1, int weight1, int resis1, int year2, int month2, int day2, int hour2, int minute2, int weight2, int resis2) {
		this.serial = serial;
		this.year1 = year1;
		this.month1 = month1;
		this.day1 = day1;
		this.hour1 = hour1;
		this.minute1 = minute1;
		this.weight1 = weight1;
		this.resis1 = resis1;
		this.year2 = year2;
		this.month2 = month2;
		this.day2 = day2;
		this.hour2 = hour2;
		this.minute2 = minute2;
		this.weight2 = weight2;
		this.resis2 = resis2;
	}

	/**
	 * Reads the fifteen ints in exactly the order writeToParcel writes them, so any change to one
	 * side must be mirrored on the other.
	 */
	protected ScaleHistoryEntity(Parcel in) {
		serial = in.readInt();
		year1 = in.readInt();
		month1 = in.readInt();
		day1 = in.readInt();
		hour1 = in.readInt();
		minute1 = in.readInt();
		weight1 = in.readInt();
		resis1 = in.readInt();
		year2 = in.readInt();
		month2 = in.readInt();
		day2 = in.readInt();
		hour2 = in.readInt();
		minute2 = in.readInt();
		weight2 = in.readInt();
		resis2 = in.readInt();
	}

	public static final Creator<ScaleHistoryEntity> CREATOR = new Creator<ScaleHistoryEntity>() {
		@Override
		public ScaleHistoryEntity createFromParcel(Parcel in) {
			return new ScaleHistoryEntity(in);
		}

		@Override
		public ScaleHistoryEntity[] newArray(int size) {
			return new ScaleHistoryEntity[size];
		}
	};

	public int getDay1() {
		return day1;
	}

	public int getDay2() {
		return day2;
	}

	public int getHour1() {
		return hour1;
	}

	public int getHour2() {
		return hour2;
	}

	public int getMinute1() {
		return minute1;
	}

	public int getMinute2() {
		return minute2;
	}

	public int getMonth1() {
		return month1;
	}

	public int getMonth2() {
		return month2;
	}

	public int getResis1() {
		return resis1;
	}

	public int getResis2() {
		return resis2;
	}

	public int getSerial() {
		return serial;
	}

	/**
	 * The stored year has two digits and gets "20" put in front of it, and the seconds field is
	 * serial mod 60. For example, year1 23, month1 5, day1 7, hour1 9, minute1 4 and serial 125
	 * give "2023-5-7 9:4:5", which is parsed in the default time zone.
	 */
	public long getTime1() {
		// SimpleDateFormat is lenient by default, so single-digit fields parse, and out-of-range
		// values roll over instead of failing.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dataTime = "20"+year1 + "-" + month1 + "-" + day1 + " " + hour1 + ":" + minute1 + ":" + serial % 60;
		try {
			// The millisecond timestamp is divided down to whole seconds. A parse failure is
			// printed, and 0 is returned instead.
			return format.parse(dataTime).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public long getTime2() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seconds come from the previous serial: 39 when serial is 0, otherwise (serial - 1) mod
		// 60. So serial 125 gives 4, and serial 61 gives 0.
		String dataTime = serial == 0 ? "20"+year2 + "-" + month2 + "-" + day2 + " " + hour2 + ":" + minute2 + ":" + 39 : "20"+year2 + "-" + month2 + "-" + day2 + " " + hour2 + ":" + minute2 + ":" + (serial - 1) % 60;
		try {
			// Same conversion as getTime1: epoch seconds, or 0 when parsing fails.
			return format.parse(dataTime).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int getWeight1() {
		return weight1;
	}

	public int getWeight2() {
		return weight2;
	}

	public int getYear1() {
		return year1;
	}

	public int getYear2() {
		return year2;
	}

	public void setDay1(int day1) {
		this.day1 = day1;
	}

	public void setDay2(int day2) {
		this.day2 = day2;
	}

	public void setHour1(int hour1) {
		this.hour1 = hour1;
	}

	public void setHour2(int hour2) {
		this.hour2 = hour2;
	}

	public void setMinute1(int minute1) {
		this.minute1 = minute1;
	}

	public void setMinute2(int minute2) {
		this.minute2 = minute2;
	}

	public void setMonth1(int month1) {
		this.month1 = month1;
	}

	public void setMonth2(int month2) {
		this.month2 = month2;
	}

	public void setResis1(int resis1) {
		this.resis1 = resis1;
	}

	public void setResis2(int resis2) {
		this.resis2 = resis2;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	public void setWeight1(int weight1) {
		this.weight1 = weight1;
	}

	public void setWeight2(int weight2) {
		this.weight2 = weight2;
	}

	public void setYear1(int year1) {
		this.year1 = year1;
	}

	public void setYear2(int year2) {
		this.year2 = year2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here defines the parcel layout that the parcel constructor reads back.
		dest.writeInt(serial);
		dest.writeInt(year1);
		dest.writeInt(month1);
		dest.writeInt(day1);
		dest.writeInt(hour1);
		dest.writeInt(minute1);
		dest.writeInt(weight1);
		dest.writeInt(resis1);
		dest.writeInt(year2);
		dest.writeInt(month2);
		dest.writeInt(day2);
		dest.writeInt(hour2);
		dest.writeInt(minute2);
		dest.writeInt(weight2);
		dest.writeInt(resis2);
	}
}
