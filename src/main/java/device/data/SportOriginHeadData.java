/*
 * Holds the header of one recorded sport session: start and stop times, duration, steps, distance,
 * calories, pause count and time, a check value, pace, oxygen sport time, average rate and the
 * sport type. compareTo sorts sessions by start time in reverse. getPaceText splits the pace by 60
 * into a two-part text.
 */
package device.data;

import androidx.annotation.NonNull;

/** 运动模式原始数据头部 */

public class SportOriginHeadData implements Comparable{
	String date;            //日期
	private TimeData startTime;//开始时间
	private TimeData stopTime;
	private int sportTime;     //运动时长
	private int stepCount;    //步数
	private int sportCount;//运动次数
	private double distance;//运动距离
	private double kcals;  //运动卡路里
	private int recordCount;
	private int pauseCount; //暂停个数
	private int pauseTime;  //暂停时长
	private int crc;
	private int pace;//配速
	private int oxSportTimes; //含氧运动时间
	private int averRate;

	private int sportType;	  //多运动模式下的运动模式
	public SportOriginHeadData() {
	}

	/**
	 * Mind the order: stepCount comes before sportTime here, though the fields are declared the
	 * other way round; both are int, so swapping them compiles silently.
	 */
	public SportOriginHeadData(String date, TimeData startTime, TimeData stopTime, int stepCount, int sportTime, int sportCount, double distance, double kcals, int recordCount, int pauseCount, int pauseTime, int crc,int pace,int oxSportTimes,int averRate,int sportType) {
		this.date = date;
		this.startTime = startTime;
		this.stopTime = stopTime;
		this.sportTime = sportTime;
		this.stepCount = stepCount;
		this.sportCount =sportCount ;
		this.distance = distance;
		this.kcals = kcals;
		this.recordCount = recordCount;
		this.pauseCount = pauseCount;
		this.pauseTime = pauseTime;
		this.crc = crc;
		this.pace = pace;
		this.oxSportTimes = oxSportTimes;
		this.averRate = averRate;
		this.sportType = sportType;
	}

	public int getAverRate() {
		return averRate;
	}

	public int getCrc() {
		return crc;
	}

	public String getDate() {
		return date;
	}


	@Override
	public int compareTo(@NonNull Object o) {
		// The cast throws ClassCastException if o is not a SportOriginHeadData, and a null
		// startTime on either side throws NullPointerException. Negating the string comparison
		// reverses it, so the larger formatDateTimeSpaced text sorts first.
		SportOriginHeadData monitorDataAll = (SportOriginHeadData) o;
		return -startTime.formatDateTimeSpaced().compareTo(monitorDataAll.getStartTime().formatDateTimeSpaced());
	}

	public double getDistance() {
		return distance;
	}

	public double getKcals() {
		return kcals;
	}

	public int getPauseTime() {
		return pauseTime;
	}

	public String getPaceText(){
		// pace is split by 60, so 335 gives 5 and 35; each part is passed through
		// TimeData.padTwoDigits, and the two are joined with a single and a double apostrophe.
		int mPace = this.pace/60;
		String minPace = TimeData.padTwoDigits(mPace);
		int sPace = this.pace % 60;
		String secPace = TimeData.padTwoDigits(sPace);
		return minPace+"'"+secPace+"''";
	}

	public int getSportTime() {
		return sportTime;
	}

	public int getSportType() {
		return sportType;
	}

	public TimeData getStartTime() {
		return startTime;
	}

	public int getStepCount() {
		return stepCount;
	}

	public TimeData getStopTime() {
		return stopTime;
	}

	public void setAverRate(int averRate) {
		this.averRate = averRate;
	}

	public void setOxSportTimes(int oxSportTimes) {
		this.oxSportTimes = oxSportTimes;
	}

	@Override
	public String toString() {
		String formatMsg= "";
		// The units are the ones the labels state: seconds for sportTime, km for distance and kcal
		// for kcals.
		formatMsg += "SportModelOriginHeadData{" +
				" crc="+crc+",date='" + date + '\'' +
				", startTime=" + startTime +
				", stopTime=" + stopTime +
				", sportTime=" + sportTime +"(秒)"+
				", stepCount=" + stepCount +
				", distance=" + distance+"(km)" +
				", kcals=" + kcals+"(kcal)" +
				", sportCount=" + sportCount +
				", recordCount=" + recordCount +
				", pauseCount=" + pauseCount + "or pauseCount="+getPaceText()+
				", pauseTime=" + pauseTime + ", peisu="+pace+
				", oxsporttimes="+oxSportTimes+
				", averRate="+averRate+
				", sportType="+sportType+
				'}';
		return formatMsg;

}	}
