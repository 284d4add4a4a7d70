/*
 * Sends a SedentaryReminderPush with an enable flag and start and end times from create, plus a
 * fixed interval and step range, and reports whether the CommonBoolPull reply says it succeeded.
 * It shares type code 19 with LongSeatAction and sends the same fixed 1, 20 and 200.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.Settings.SedentaryReminderPush;

import app.util2.Logger;

public class SedentaryReminderAction extends BaseAction<Boolean> {

	private boolean enable;
	private String startTime;
	private String endTime;
	private CommonBoolPull result;
	
	private SedentaryReminderAction() {
	}
	
	public static SedentaryReminderAction create(boolean open,String start,String end){
		SedentaryReminderAction action = new SedentaryReminderAction();
		action.startTime = start;
		action.endTime = end;
		action.enable = open;
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		// False until a reply with isSuc set has been parsed.
		return result!=null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
		Logger.logInfo("dev-- updateCell LongSeat result:" + result);
		Logger.logInfo("NewLongSeatNotifySetAction >>>"+result);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		Logger.logInfo("dev-- updateCell LongSeat push isOpen:" + enable);
		// Interval, minSteps and maxSteps are always 1, 20 and 200, and only enable and the two
		// time strings come from the caller.
		return SedentaryReminderPush.newBuilder().setEnable(enable).setStartTime(startTime)
				.setEndTime(endTime).setInterval(1).setMinSteps(20).setMaxSteps(200).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 19;
	}

}
