/*
 * Sends a CommonSettingsPush with an on/off flag and two text values taken from create, plus three
 * fixed numbers, and reports whether the CommonBoolPull reply says it succeeded. It uses type code
 * 19, the same code SedentaryReminderAction sends.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;

import app.util2.Logger;

public class LongSeatAction extends BaseAction<Boolean> {

	private String firstText;
	private String secondText;
	private boolean open;
	private CommonBoolPull result;
	
	private LongSeatAction() {
	}
	
	public static LongSeatAction create(boolean open,String start,String end){
		LongSeatAction action = new LongSeatAction();
		action.firstText = start;
		action.secondText = end;
		action.open = open;
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		// True only after a reply is parsed and its isSuc flag is set.
		return result!=null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
		Logger.logInfo("NewLongSeatNotifySetAction >>>"+result);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// firstText and secondText are the start and end strings passed to create, and firstValue,
		// secondValue and thirdValue are always 1, 20 and 200.
		return CommonSettingsPush.newBuilder().setOpen(open).setFirstText(firstText)
				.setSecondText(secondText).setFirstValue(1).setSecondValue(20).setThirdValue(200).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 19;
	}

}
