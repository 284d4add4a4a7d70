/*
 * Syncs the phone's clock to the device as a SetDeviceTimePush under message type 16 and reports
 * success from the device's CommonBoolPull reply. The push carries the 12/24-hour choice, the
 * language flag and code, the formatted time and a time-zone value. The factories chain from
 * create, which reads the default locale, through createWithEnglish, which derives the language
 * code, to createFull. The time string is taken when the object is built, so call refreshTime
 * right before sending if the action has waited.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceTime.SetDeviceTimePush;
import com.google.protobuf.InvalidProtocolBufferException;
import app.util2.ByteUtils;
import app.util2.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SetDeviceTimeAction extends BaseAction<Boolean>{

	private boolean is24Hour = false;
	/**
	 * This is true for any default language but Chinese; the factories overwrite it anyway.
	 */
	private boolean isEnglish  = !Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
	private int lanEncodeValue = 0;
	/**
	 * Locale.US keeps the twelve yyMMddHHmmss digits in ASCII whatever the phone's locale.
	 */
	private String timeString = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
	
	private SetDeviceTimeAction() {}
	
	public static SetDeviceTimeAction create(boolean is24Hour) {
		boolean isEnglish  = !Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
		return createWithEnglish(is24Hour, isEnglish);
	}
	public static SetDeviceTimeAction createWithEnglish(boolean is24Hour,boolean isEnglish) {
		// 1 for English, 0 otherwise; createFull lets a caller send another code.
		int lanEncodeValue = isEnglish?1:0;
		return createFull(is24Hour, isEnglish,lanEncodeValue);
	}
	public static SetDeviceTimeAction createFull(boolean is24Hour,boolean isEnglish,int lanEncodeValue) {
		SetDeviceTimeAction action = new SetDeviceTimeAction();
		action.is24Hour = is24Hour;
		action.isEnglish = isEnglish;
		action.lanEncodeValue = lanEncodeValue;
		return action;
	}
	
	public void refreshTime(){
		// refreshTime must run before onProtoBufMsgData to change the time that is sent.
		timeString = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
	}
	
	@Override
	protected Boolean getResult() {
		return pullResult != null && pullResult.getIsSuc();
	}
	
	private CommonBoolPull pullResult;
	@Override
	public void onParserResultData(byte[] resultMsgData) throws InvalidProtocolBufferException {
		pullResult = CommonBoolPull.parseFrom(resultMsgData);
		System.out.println("kmw-- updateCell "
				+ "is24Hour:"+is24Hour
				+",result:"+pullResult);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		Logger.logInnerInfo("NewTimeSetAction time- :"+timeString);
		// The time zone is ByteUtils.timezoneOffsetMinutes plus 60 when
		// ByteUtils.isTimezoneOffsetWrong is true, so 480 is sent as 540.
		SetDeviceTimePush push = SetDeviceTimePush.newBuilder()
		.setIs24Hour(is24Hour)
		.setIsEnglish(isEnglish)
		.setTime(timeString)
		.setTimeZone(ByteUtils.timezoneOffsetMinutes()+(ByteUtils.isTimezoneOffsetWrong()?60:0))
		.setLanEncodeValue(lanEncodeValue)
		.build();
		
		Logger.logInnerInfo("NewTimeSetAction time isEnglish:"+isEnglish);
		Logger.logInnerInfo("NewTimeSetAction time lanEncodeValue:"+lanEncodeValue);
		Logger.logInnerInfo("NewTimeSetAction time push:"+push);
		return push.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		// SetCommonTimeAction shares type 16 but sends a CommonSettingsPush.
		return 16;
	}
}
