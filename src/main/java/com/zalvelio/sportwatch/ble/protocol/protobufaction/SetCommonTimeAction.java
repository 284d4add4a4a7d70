/*
 * Syncs the phone's clock, time zone and language to the device in a CommonSettingsPush under
 * message type 16, and reports success from the device's CommonBoolPull reply. create picks
 * English from the default locale, createWithEnglish derives the language code, and createFull
 * stores all three values. The time string is captured when the action is built, so refreshTime
 * must be called before sending if the action waits in a queue.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.google.protobuf.InvalidProtocolBufferException;
import app.util2.ByteUtils;
import app.util2.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SetCommonTimeAction extends BaseAction<Boolean>{

	private boolean open = false;
	/**
	 * This is true for every default language other than Chinese, for example French; the
	 * factories overwrite it.
	 */
	private boolean isEnglish  = !Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
	private int lanEncodeValue = 0;
	/**
	 * The string is twelve digits, two each for year, month, day, hour, minute and second. It is
	 * formatted with the default locale, whereas SetDeviceTimeAction uses Locale.US.
	 */
	private String timeString = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
	
	private SetCommonTimeAction() {}
	
	public static SetCommonTimeAction create(boolean open) {
		boolean isEnglish  = !Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
		return createWithEnglish(open, isEnglish);
	}
	public static SetCommonTimeAction createWithEnglish(boolean open,boolean isEnglish) {
		// English gives 1 and anything else gives 0; createFull accepts any other code.
		int lanEncodeValue = isEnglish?1:0;
		return createFull(open, isEnglish,lanEncodeValue);
	}
	public static SetCommonTimeAction createFull(boolean open,boolean isEnglish,int lanEncodeValue) {
		SetCommonTimeAction action = new SetCommonTimeAction();
		action.open = open;
		action.isEnglish = isEnglish;
		action.lanEncodeValue = lanEncodeValue;
		return action;
	}
	
	public void refreshTime(){
		timeString = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
	}
	
	@Override
	protected Boolean getResult() {
		return pullResult != null && pullResult.getIsSuc();
	}
	
	private CommonBoolPull pullResult;
	@Override
	public void onParserResultData(byte[] resultMsgData) throws InvalidProtocolBufferException {
		pullResult = CommonBoolPull.parseFrom(resultMsgData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// The millisecond-of-second (0 to 999) is read now, at send time, not when timeString was
		// taken.
		long millisecond = Calendar.getInstance().get(Calendar.MILLISECOND);
		
		Logger.logInnerInfo("NewTimeSetCommonAction time- :"+timeString);
		// thirdValue adds 60 to ByteUtils.timezoneOffsetMinutes when
		// ByteUtils.isTimezoneOffsetWrong reports true, so 480 becomes 540. firstValue repeats the
		// language flag as 1 or 0, and secondValue carries lanEncodeValue.
		CommonSettingsPush push = CommonSettingsPush.newBuilder()
		.setOpen(open)
		.setFirstValue(isEnglish?1:0)
		.setFirstText(timeString)
		.setThirdValue(ByteUtils.timezoneOffsetMinutes()+(ByteUtils.isTimezoneOffsetWrong()?60:0))
		.setFiveValue((int)millisecond)
		.setSecondValue(lanEncodeValue)
		.build();
		
		Logger.logInnerInfo("NewTimeSetCommonAction time isEnglish:"+isEnglish);
		Logger.logInnerInfo("NewTimeSetCommonAction time lanEncodeValue:"+lanEncodeValue);
		Logger.logInnerInfo("NewTimeSetCommonAction time push:"+push);
		return push.toByteArray();
	}
	
	@Override
	public int onProtoBufMsgType() {
		return 16;
	}
	
}
