/*
 * Records which device functions are supported, as one EFunctionStatus flag per function plus a
 * few numeric settings such as stored-data days, message-push lengths, sport-mode days, weather
 * type and protocol version. A fresh instance reports every flag as UNSUPPORT except
 * heartRateFunc, which starts as SUPPORT, so code filling it from a device reply only has to set
 * what the device reports. The accessors pass values straight through, except for storedDataDays,
 * where both the setter and the getter turn 0 into 3. toString lists the flags under Chinese
 * labels for logging.
 */
package device.data;

import com.veepoo.protocol.model.enums.EFunctionStatus;

// 功能列表类
public class FunctionList {
	/**
	 * Flags from here on start as UNSUPPORT, heartRateFunc excepted, so a function that is never
	 * set reads as unsupported rather than null.
	 */
	private EFunctionStatus bloodPressure = EFunctionStatus.UNSUPPORT;// 血压检测
	private EFunctionStatus drinking = EFunctionStatus.UNSUPPORT;// 饮酒检测
	private EFunctionStatus sedentaryReminder = EFunctionStatus.UNSUPPORT;// 久坐提醒
	private EFunctionStatus heartRateWarning = EFunctionStatus.UNSUPPORT;// 心率警告
	private EFunctionStatus wechatSport = EFunctionStatus.UNSUPPORT;// 微信运动
	private EFunctionStatus shakePhoto = EFunctionStatus.UNSUPPORT;// 摇一摇拍照
	private EFunctionStatus fatigue = EFunctionStatus.UNSUPPORT;// 疲劳度检测
	private EFunctionStatus nightWristTurn = EFunctionStatus.UNSUPPORT;// 夜间转腕
	private EFunctionStatus bloodOxygen = EFunctionStatus.UNSUPPORT;// 血氧检测
	private EFunctionStatus femaleReminder = EFunctionStatus.UNSUPPORT;// 女性提醒
	private EFunctionStatus routeAlgorithm = EFunctionStatus.UNSUPPORT;// 第2版本的路程/卡路里算法
	private EFunctionStatus bpDynamicAdjust = EFunctionStatus.UNSUPPORT;// 血压动态调整
	private EFunctionStatus countdown = EFunctionStatus.UNSUPPORT;// 倒计时
	private EFunctionStatus screenBrightness = EFunctionStatus.UNSUPPORT;// 屏幕亮度调节
	/**
	 * This is the only flag that defaults to SUPPORT: an instance that never has it set still
	 * reports heart rate as supported.
	 */
	private EFunctionStatus heartRateFunc = EFunctionStatus.SUPPORT;// 心率功能
	private EFunctionStatus sportModeFunc = EFunctionStatus.UNSUPPORT;// 运动模式功能
	private EFunctionStatus hid = EFunctionStatus.UNSUPPORT;// HID功能
	private EFunctionStatus screenStyle = EFunctionStatus.UNSUPPORT;// 屏幕样式功能
	private EFunctionStatus respirationRate = EFunctionStatus.UNSUPPORT;// 呼吸率功能
	private EFunctionStatus hrv = EFunctionStatus.UNSUPPORT;// HRV功能
	private EFunctionStatus weather = EFunctionStatus.UNSUPPORT;// 天气功能
	private EFunctionStatus brightScreenDuration = EFunctionStatus.UNSUPPORT;// 亮屏时长
	private EFunctionStatus preciseSleep = EFunctionStatus.UNSUPPORT;// 精确睡眠
	private EFunctionStatus ecg = EFunctionStatus.UNSUPPORT;// ECG
	private EFunctionStatus multiSport = EFunctionStatus.UNSUPPORT;// 多运动模式
	private EFunctionStatus lowPower = EFunctionStatus.UNSUPPORT;// 低功耗
	/**
	 * 0 stands for not yet set; the setter never stores 0, so the field holds 0 only on an
	 * instance whose setter was never called.
	 */
	private int storedDataDays = 0;// 手表存储的数据天数
	private int pushFirstPartLength = 0;// 信息推送第一部分的长度
	/**
	 * Starts at 4 while the first-part length starts at 0; the setters store whatever they get,
	 * with no check that the first part fits inside the total.
	 */
	private int pushTotalLength = 4;//信息推送总共的长度
	private int sportModeDays =0;//运动模式功能支持的天数
	private int weatherType = 0;//天气功能类型
	private EFunctionStatus oxygenApneaReminder = EFunctionStatus.UNSUPPORT;//血氧呼吸暂停提醒
	private int extraValue = 0;
	/**
	 * Stays 0 until setProtocolVersion is called; toString prints it as the last entry.
	 */
	private int protocolVersion = 0; // 协议版本号
	
	public int getExtraValue() {
		return extraValue;
	}

	/**
	 * extraValue starts at 0 and is not printed by toString, so it shows only through
	 * getExtraValue.
	 */
	public void setExtraValue(int extraValue) {
		this.extraValue = extraValue;
	}


	public int getProtocolVersion() {
		return protocolVersion;
	}

	public void setPushTotalLength(int pushTotalLength) {
		this.pushTotalLength = pushTotalLength;
	}



	/**
	 * getPushFirstPartLength returns 0 and getPushTotalLength returns 4 until these setters run.
	 */
	public void setPushFirstPartLength(int pushFirstPartLength) {
        this.pushFirstPartLength = pushFirstPartLength;
    }


    public void setOxygenApneaReminder(EFunctionStatus oxygenApneaReminder) {
        this.oxygenApneaReminder = oxygenApneaReminder;
    }

    public EFunctionStatus getOxygenApneaReminder() {
        return oxygenApneaReminder;
    }


    public void setFemaleReminder(EFunctionStatus femaleReminder) {
        this.femaleReminder = femaleReminder;
    }

    public EFunctionStatus getFemaleReminder() {
        return this.femaleReminder;
    }

    public int getPushTotalLength() {
        return this.pushTotalLength;
    }

    /**
     * 多运动模式
     */
    public void setMultiSport(EFunctionStatus multiSport) {
        // Setters here overwrite without merging, so passing null makes the getter return null and
        // toString print null.
        this.multiSport = multiSport;
    }
    public EFunctionStatus getMultiSport() {
        return this.multiSport;
    }

    /**
     * 低功耗
     */
    public void setLowPower(EFunctionStatus lowPower) {
        this.lowPower = lowPower;
    }
    public EFunctionStatus getLowPower() {
        return this.lowPower;
    }


	/**
	 * 获取第二版的路程和卡路里
	 * 
	 * @return
	 */
	public EFunctionStatus getRouteAlgorithm() {
		return routeAlgorithm;
	}
	public void setRouteAlgorithm(EFunctionStatus routeAlgorithm) {
		this.routeAlgorithm = routeAlgorithm;
	}

	/**
	 * 获取血压动态调整
	 * 
	 * @return
	 */
	public EFunctionStatus getBpDynamicAdjust() {
		return bpDynamicAdjust;
	}
	public void setBpDynamicAdjust(EFunctionStatus bpDynamicAdjust) {
		this.bpDynamicAdjust = bpDynamicAdjust;
	}

	
	
	/**
	 * 返回信息推送的第一部分的长度
	 * @return
	 */
	

	public int getPushFirstPartLength() {
		return pushFirstPartLength;
	}

	/**
	 * 获取血氧检测功能
	 * 
	 * @return
	 */
	public EFunctionStatus getBloodOxygen() {
		return bloodOxygen;
	}

	/**
	 * 获取天气功能类型
	 * @return
	 */
	public int getWeatherType() {
		return weatherType;
	}

	/**
	 * @param bloodOxygen
	 *            血氧检测
	 */
	public void setBloodOxygen(EFunctionStatus bloodOxygen) {
		this.bloodOxygen = bloodOxygen;
	}

	/**
	 * 获取运动模式功能
	 * 
	 * @return
	 */
	public EFunctionStatus getSportModeFunc() {
		return sportModeFunc;
	}
	
	/**
	 * 获取运动模式功能的天数
	 * 
	 * @return
	 */
	public int getSportModeDays() {
		return sportModeDays;
	}

	/**
	 * 获取手表存储的数据天数，为0时返回3
	 * @return
	 */

	public int getStoredDataDays() {
		// Because the setter already turns 0 into 3, this branch fires only for a fresh instance:
		// new FunctionList().getStoredDataDays() is 3, after setStoredDataDays(7) it is 7, and a
		// negative value passes through unchanged.
		if(storedDataDays==0){
			return 3;
		}else{
			return storedDataDays;
		}
	}

	/**
	 * 获取微信运动功能
	 * 
	 * @return
	 */
	public EFunctionStatus getWechatSport() {
		return wechatSport;
	}

	/**
	 * 获取天气功能
	 */
	public EFunctionStatus getWeather(){return weather;}


	/**
	 * 第二版的闹钟
	 */
	public void setAlarmV2(EFunctionStatus status) {
		// alarmV2 is declared further down, but its initializer still runs when the object is
		// built, so getAlarmV2 returns UNSUPPORT until this setter is used.
		this.alarmV2 = status;
	}
	public EFunctionStatus getAlarmV2() {
		return alarmV2;
	}
	/**
	 * 第2版闹钟是否支持
	 */

	private EFunctionStatus alarmV2 = EFunctionStatus.UNSUPPORT;

	/**
	 * 屏幕亮度调节
	 */
	public void setScreenBrightness(EFunctionStatus status) {
		this.screenBrightness = status;
	}
	public EFunctionStatus getScreenBrightness() {
		return this.screenBrightness;
	}


	/**
	 * @return 血压检测
	 */

	public EFunctionStatus getBloodPressure() {
		return bloodPressure;
	}

	public void setBloodPressure(EFunctionStatus bloodPressure) {
		this.bloodPressure = bloodPressure;
	}

	/**
	 * @return 饮酒检测
	 */
	public EFunctionStatus getDrinking() {
		return drinking;
	}

	public void setDrinking(EFunctionStatus drinking) {
		this.drinking = drinking;
	}

	/**
	 * @return 久坐提醒
	 */
	public EFunctionStatus getSedentaryReminder() {
		return sedentaryReminder;
	}

	public void setSedentaryReminder(EFunctionStatus sedentaryReminder) {
		this.sedentaryReminder = sedentaryReminder;
	}

	/**
	 * @return 心率告警
	 */
	public EFunctionStatus getHeartRateWarning() {
		return heartRateWarning;
	}

	public void setHeartRateWarning(EFunctionStatus heartRateWarning) {
		this.heartRateWarning = heartRateWarning;
	}

	/**
	 * @return 摇一摇拍照
	 */
	public EFunctionStatus getShakePhoto() {
		return shakePhoto;
	}

	public void setShakePhoto(EFunctionStatus shakePhoto) {
		this.shakePhoto = shakePhoto;
	}

	/**
	 * @return 疲劳度检测
	 */
	public EFunctionStatus getFatigue() {
		return fatigue;
	}

	public void setFatigue(EFunctionStatus fatigue) {
		this.fatigue = fatigue;
	}

	/**
	 * @return 夜间转腕
	 */
	public EFunctionStatus getNightWristTurn() {
		return nightWristTurn;
	}

	public void setNightWristTurn(EFunctionStatus nightWristTurn) {
		this.nightWristTurn = nightWristTurn;
	}

	

	/**
	 * @return 倒计时
	 */
	public EFunctionStatus getCountdown() {
		return countdown;
	}

	public void setCountdown(EFunctionStatus countdown) {
		this.countdown = countdown;
	}

	/**
	 * @return 心率功能
	 */
	public EFunctionStatus getHeartRateFunc() {
		return heartRateFunc;
	}

	public void setHeartRateFunc(EFunctionStatus heartRateFunc) {
		this.heartRateFunc = heartRateFunc;
	}

	/**
	 * @return HID功能
	 */
	public EFunctionStatus getHid() {
		return hid;
	}

	public void setHid(EFunctionStatus hid) {
		this.hid = hid;
	}


	/**
	 * @return 呼吸功能
	 */
	public EFunctionStatus getRespirationRate() {
		return respirationRate;
	}

	public void setRespirationRate(EFunctionStatus respirationRate) {
		this.respirationRate = respirationRate;
	}

	/**
	 * @return HRV
	 */
	public EFunctionStatus getHrv() {
		return hrv;
	}

	public void setHrv(EFunctionStatus hrv) {
		this.hrv = hrv;
	}


	/**
	 * @return 亮屏时长
	 */
	public EFunctionStatus getBrightScreenDuration() {
		return brightScreenDuration;
	}

	public void setBrightScreenDuration(EFunctionStatus brightScreenDuration) {
		this.brightScreenDuration = brightScreenDuration;
	}

	/**
	 * @return 精确睡眠
	 */
	public EFunctionStatus getPreciseSleep() {
		return preciseSleep;
	}

	public void setPreciseSleep(EFunctionStatus preciseSleep) {
		this.preciseSleep = preciseSleep;
	}


	public void setSportModeFunc(EFunctionStatus sportModeFunc) {
		this.sportModeFunc = sportModeFunc;
	}

	/**
	 * sportModeDays is stored as given, with no 0 default like storedDataDays.
	 */
	public void setSportModeDays(int sportModeDays) {
		this.sportModeDays = sportModeDays;
	}

	public void setStoredDataDays(int db) {
		// Because of this mapping, the getter's own 0 check matters only before the first call:
		// setStoredDataDays(0) stores 3 and setStoredDataDays(5) stores 5.
		this.storedDataDays =  db==0?3:db ; //为0时默认为3天
		
	}

	public void setWechatSport(EFunctionStatus wechatSport) {
		this.wechatSport = wechatSport;
	}

	/**
	 * 设置天气功能
	 */
	public void setWeather(EFunctionStatus weather) {
		this.weather = weather;
	}
	/**
	 * weatherType is a raw int stored as given; it is 0 until set.
	 */
	public void setWeatherType(int weatherType) {
		this.weatherType= weatherType;
	}

	/**
	 * This setter writes the ecg flag that getEcg returns and toString prints under the ECG label.
	 */
	public void setCarcAlgorithm(EFunctionStatus ecg) {
		this.ecg = ecg;
	}
	public EFunctionStatus getScreenStyle() {
		return screenStyle;
	}

	public void setScreenStyle(EFunctionStatus screenStyle) {
		this.screenStyle = screenStyle;
	}

	/**
	 * 设置协议版本号
	 */
	
	public void setProtocolVersion(int version) {
		this.protocolVersion = version;
	}



	
	
	@Override
	public String toString() {
		String formatMsg= "";
		// Entries loosely follow the field order. Stored days are read through getStoredDataDays,
		// so an unset value shows as 3. From the screen-style entry on, entries are joined with a
		// full-width comma instead of ", ", which matters to anything splitting this text.
		// heartRateDetect does not appear.
		formatMsg += "功能列表" +"{" +
				"血压检测=" + bloodPressure + 
				", 饮酒检测=" + drinking + 
				", 久坐提醒=" + sedentaryReminder + 
				", 心率警告=" + heartRateWarning + 
				", 微信运动=" + wechatSport + 
				", 摇一摇拍照=" + shakePhoto + 
				", 疲劳度检测=" + fatigue + 
				", 夜间转腕=" + nightWristTurn + 
				", 血氧检测=" + bloodOxygen + 
				", 女性提醒=" + femaleReminder + 
				", 第2版本的路程/卡路里算法=" + routeAlgorithm + 
				", 血压动态调整=" + bpDynamicAdjust + 
				", 倒计时=" + countdown + 
				", 手表存储的数据天数=" + getStoredDataDays() +
				", 第二版的闹钟=" + alarmV2 +
				", 屏幕亮度调节=" + screenBrightness + 
				", 信息推送第一部分的长度=" + pushFirstPartLength+
				", 信息推送总共的长度=" + pushTotalLength +
				", 心率功能=" + heartRateFunc + 
				", 运动模式功能="+ sportModeFunc+
				", 运动模式功能【天数】="+ sportModeDays+
				", HID功能=" + hid+
				"，屏幕样式功能="+ screenStyle+
				"，呼吸率功能="+ respirationRate+
				"，HRV功能="+ hrv+
				"，天气功能="+ weather+
				"，天气功能类型="+ weatherType+
				"，血氧呼吸暂停提醒="+ oxygenApneaReminder+
				"，亮屏时长="+ brightScreenDuration+
				"，精准睡眠="+ preciseSleep+
				"，ECG="+ ecg+
				"，多运动模式="+ multiSport+
				"，低功耗="+ lowPower+
				"，协议版本="+ protocolVersion+
				'}';
		return formatMsg;
	}

	/**
	 * heartRateDetect is separate from heartRateFunc: the two flags have their own defaults
	 * (UNSUPPORT here, SUPPORT there), and neither setter touches the other.
	 */
	public EFunctionStatus getHeartRateDetect() {
		return heartRateDetect;
	}
	public void setHeartRateDetect(EFunctionStatus heartRateDetect) {
		this.heartRateDetect = heartRateDetect;
	}

	/**
	 * Declared after the methods that use it. Field initializers run in textual order at
	 * construction, before any method can be called, so it reads UNSUPPORT on a fresh instance.
	 */
	private EFunctionStatus heartRateDetect = EFunctionStatus.UNSUPPORT;



	public EFunctionStatus getEcg() {
		return ecg;
	}

}
