/*
 * Parcelable pairing of a display node type with a list of sub-type codes, plus the integer codes
 * used for those types. The parcel layout is the type, then the list size, then an int array
 * written only when the size is positive. Reading mirrors that order and drops zero entries.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DisplayNodeEntity implements Parcelable {
	private int type;
	/**
	 * Starts empty so the parcel constructor can append to it. The list-taking constructor and the
	 * setter store the caller's list itself.
	 */
	private List<Integer> subTypeList = new ArrayList<>();

	public DisplayNodeEntity() {
	}

	public DisplayNodeEntity(int type) {
		this.type = type;
	}

	public DisplayNodeEntity(int type, List<Integer> subTypeList) {
		this.type = type;
		this.subTypeList = subTypeList;
	}

	protected DisplayNodeEntity(Parcel in) {
		type = in.readInt();
		int count = in.readInt();
		if(count>0) {
			int[] arr = new int[count];
			// The array must be sized to the written count, or readIntArray rejects it.
			in.readIntArray(arr);
			for (int i = 0; i < count; i++) {
				// Zero codes are skipped, so a list [0, 8, 9] written out comes back as [8, 9].
				if(arr[i]!=0) {
					subTypeList.add(arr[i]);
				}
			}
		}
	}

	public static final Creator<DisplayNodeEntity> CREATOR = new Creator<DisplayNodeEntity>() {
		@Override
		public DisplayNodeEntity createFromParcel(Parcel in) {
			return new DisplayNodeEntity(in);
		}

		@Override
		public DisplayNodeEntity[] newArray(int size) {
			return new DisplayNodeEntity[size];
		}
	};

	public List<Integer> getSubTypeList() {
		return subTypeList;
	}

	public int getType() {
		return type;
	}

	public void setSubTypeList(List<Integer> subTypeList) {
		this.subTypeList = subTypeList;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Main-screen codes run 0–7 and sport sub-screen codes 8–15. Codes 16–20 are unassigned here,
	 * and 21–23 add further main screens.
	 */
	public static final int MainHomeDisplay = 0;
	public static final int MainStepDisplay = 1;
	public static final int MainSportStrengthDisplay = 2;// 运动强度
	public static final int MainKcalDisplay = 3;
	public static final int MainHrDisplay = 4;
	public static final int MainSportDisplay = 5;
	public static final int MainWeatherDisplay = 6;
	public static final int MainSetDisplay = 7;
	public static final int SubSportRun = 8;
	public static final int SubSportRide = 9;
	public static final int SubSportWalk = 10;
	public static final int SubSportBadminton = 11;
	public static final int SubSportClimb = 12;
	public static final int SubSportSwimming = 13;
	public static final int SubSportIndoor = 14;
	public static final int SubSportGym = 15;
	
	public static final int MainMsgDisplay = 21;
	public static final int MainSleepDisplay = 22;
	public static final int MainCompassAltDisplay = 23;
	

	@Override
	public String toString() {
		return "DisplayNodeEntity{" +
				"type=" + type +
				", subTypeList=" + subTypeList +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(subTypeList.size());
		// The array is written only for a non-empty list, matching the reader, which reads one
		// only when the count is positive.
		if (subTypeList.size() > 0) {
			int[] arr = new int[subTypeList.size()];
			for (int i = 0; i < subTypeList.size(); i++) {
				arr[i] = subTypeList.get(i);
			}
			dest.writeIntArray(arr);
		}
	}
}
