/*
 * Carries a time string, a time-zone integer and a boolean flag between Android components as a
 * Parcelable, and turns the string into a Date on request. The Parcel constructor must read byte,
 * string and int in the same order that writeToParcel writes them, or the fields shift.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Date;

import app.util2.ByteUtils;

/**
 * 时间数据，格式为 yyMMddHHmmss
 */
public class TimeHolder implements Parcelable {

	private boolean isTimeNor;

	private String time;

	private int timeZone;

	public TimeHolder() {

	}

	protected TimeHolder(Parcel in) {
		isTimeNor = in.readByte() != 0;
		time = in.readString();
		timeZone = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean is written as a single byte, 1 or 0, and the Parcel constructor reads any
		// nonzero byte back as true.
		dest.writeByte((byte) (isTimeNor ? 1 : 0));
		dest.writeString(time);
		dest.writeInt(timeZone);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isTimeNor(){
		return isTimeNor;
	}

	public String getTime(){
		return time;
	}

	public int getTimeZone(){
		return timeZone;
	}

	public Date getTimeDate() {
		Date date = null;

		try {
			// Only ParseException is caught. If the string cannot be parsed, the error is logged
			// and null is returned, so callers must handle null.
			date = ByteUtils.dateFormat("yyMMddHHmmss").parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	public void setTimeNor(boolean timeNor) {
		isTimeNor = timeNor;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeZone(int timeZone) {
		this.timeZone = timeZone;
	}

	public static final Creator<TimeHolder> CREATOR = new Creator<TimeHolder>() {
		@Override
		public TimeHolder createFromParcel(Parcel in) {
			return new TimeHolder(in);
		}

		@Override
		public TimeHolder[] newArray(int size) {
			return new TimeHolder[size];
		}
	};
}
