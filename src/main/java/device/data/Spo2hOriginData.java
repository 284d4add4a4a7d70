/*
 * Holds one blood-oxygen raw record taken from a multi-packet transfer: a date string, a TimeData
 * timestamp, heart, sport, oxygen, apnea, hypoxia, cardiac-load and related values, plus which
 * packet of how many it came from. It can be filled in one call by a short constructor for oxygen
 * only or by a full one, and setters change fields afterwards. Getters exist only for the date,
 * the time and the packet counters; the rest show through toString.
 */
package device.data;

/* 血氧原始数据 */
public class Spo2hOriginData {
	private String date;
	private TimeData mTime;
	private int heartValue;//心率

    private int sportValue;//运动值
    private int oxygenValue;//血氧
    private int apneaResult;//呼吸暂停
    private int isHypoxia;//是否低氧
    private int hypoxiaTime;//低氧时间
    private int hypopnea;//低通气
    private int cardiacLoad;//心脏负荷
    private int hrVariation;//心率变异
    private int stepValue;
    private int respirationRate;//呼吸率
    private int temp1;
	/**
	 * Packet counters are stored as passed; nothing here checks that currentPackNumber lies within
	 * allPackNumber.
	 */
	private int allPackNumber;   //共有多少包
	private int currentPackNumber;//当前第几包
	public Spo2hOriginData() {
	}

	/**
	 * Only oxygen, time, date and the packet counters are set here; every other measure stays at
	 * the int default 0, so such a 0 cannot be told apart from a measured zero.
	 */
	public Spo2hOriginData(String date, TimeData mTime, int oxygenValue, int allPackNumber, int currentPackNumber) {
		this.date = date;
		this.mTime = mTime;
		this.oxygenValue = oxygenValue;
		this.allPackNumber = allPackNumber;
		this.currentPackNumber= currentPackNumber;
	}

	/**
	 * Arguments map by position: after cardiacLoad, RïHb goes to hrVariation, STD to stepValue,
	 * sdnn to respirationRate and wave to temp1. Every measure is an int, so two swapped arguments
	 * compile without warning.
	 */
	public Spo2hOriginData(String date, TimeData mTime, int heartValue, int sportValue, int oxygenValue, int apneaResult, int isHypoxia, int hypoxiaTime, int hypopnea, int cardiacLoad, int RïHb, int STD, int sdnn, int wave, int allPackNumber, int currentPackNumber) {
		this.date = date;
		this.mTime = mTime;
		this.heartValue = heartValue;
		this.sportValue = sportValue;
		this.oxygenValue = oxygenValue;
		this.apneaResult = apneaResult;
		this.isHypoxia = isHypoxia;
		this.hypoxiaTime = hypoxiaTime;
		this.hypopnea = hypopnea;
		this.cardiacLoad = cardiacLoad;
		this.hrVariation = RïHb;
		this.stepValue = STD;
		this.respirationRate = sdnn;
		this.temp1 = wave;
		this.allPackNumber = allPackNumber;
		this.currentPackNumber= currentPackNumber;
	}

	public int getAllPackNumber() {
		return allPackNumber;
	}

	public int getCurrentPackNumber() {
		return currentPackNumber;
	}

	public String getDate() {
		return date;
	}

	public TimeData getMTime() {
		return mTime;
	}

	public void setApneaResult(int apneaResult) {
		this.apneaResult = apneaResult;
	}

	public void setCardiacLoad(int cardiacLoad) {
		this.cardiacLoad = cardiacLoad;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHeartValue(int heartValue) {
		this.heartValue = heartValue;
	}

	public void setHypopnea(int hypopnea) {
		this.hypopnea = hypopnea;
	}

	public void setHypoxiaTime(int hypoxiaTime) {
		this.hypoxiaTime = hypoxiaTime;
	}

	public void setIsHypoxia(int isHypoxia) {
		this.isHypoxia = isHypoxia;
	}

	public void setOxygenValue(int oxygenValue) {
		this.oxygenValue = oxygenValue;
	}

	public void setRespirationRate(int respirationRate) {
		this.respirationRate = respirationRate;
	}

	public void setSportValue(int sportValue) {
		this.sportValue = sportValue;
	}

	public void setStepValue(int stepValue) {
		this.stepValue = stepValue;
	}

	public void setTemp1(int temp1) {
		this.temp1 = temp1;
	}

	public void setHrVariation(int hrVariation) {
		this.hrVariation = hrVariation;
	}

	public void setMTime(TimeData mTime) {
		this.mTime = mTime;
	}

	@Override
	public String toString() {
		String formatMsg= "";
		// The packet counters and the date print in quotes, and mTime is printed through the
		// TimeData toString.
		formatMsg += "Spo2hOriginData{" +
				"allPackNumner='" + allPackNumber + '\'' +
				"currentPackNumber='" + currentPackNumber + '\'' +
				"date='" + date + '\'' +
				", mTime=" + mTime +
				", heartValue=" + heartValue +
				", sportValue=" + sportValue +
				", oxygenValue=" + oxygenValue +
				", apneaResult=" + apneaResult +
				", isHypoxia=" + isHypoxia +
				", hypoxiaTime=" + hypoxiaTime +
				", hypopnea=" + hypopnea +
				", cardiacLoad=" + cardiacLoad +
				", hRVariation=" + hrVariation +
				", stepValue=" + stepValue +
				", respirationRate=" + respirationRate +
				", temp1=" + temp1 +
				'}';
		return formatMsg;

}





}
