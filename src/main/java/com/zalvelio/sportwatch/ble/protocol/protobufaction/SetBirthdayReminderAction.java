/*
 * Sends a birthday-reminder on/off flag and its text as a BirthdayReminderPush under message type
 * 24. It reports success from the device's CommonBoolPull reply once that reply has been parsed.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.Settings.BirthdayReminderPush;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetBirthdayReminderAction extends BaseAction<Boolean>{

	private String text;
	private boolean enable;
	
	private SetBirthdayReminderAction() {}
	
	/**
	 * The text is stored as given and is only used at send time.
	 */
	public static SetBirthdayReminderAction create(boolean enable,String text) {
		SetBirthdayReminderAction action = new SetBirthdayReminderAction();
		action.enable = enable;
		action.text = text;
		return action;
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
		// text must not be null here, because generated protobuf string setters throw
		// NullPointerException on null.
		return BirthdayReminderPush.newBuilder()
				.setBirthday(text)
				.setEnable(enable)
				.build()
				.toByteArray();
	}
	
	@Override
	public int onProtoBufMsgType() {
		// SetCommonTextAction uses the same type number with a CommonSettingsPush payload.
		return 24;
	}
	
}
