/*
 * Forwards a ready-built SetIntervalTimerPush to the device under message type 49 and reports
 * success from the parsed CommonBoolPull reply. Unlike the other actions here, its constructor is
 * not private, so new SetIntervalTimerAction() leaves timerPush null.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.IntervalTimer.SetIntervalTimerPush;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetIntervalTimerAction extends BaseAction<Boolean> {
	
	private SetIntervalTimerPush timerPush;
	
	public static SetIntervalTimerAction create(SetIntervalTimerPush timerPush) {
		SetIntervalTimerAction action = new SetIntervalTimerAction();
		action.timerPush = timerPush;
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
		// Serializes the stored message as is; a null timerPush throws NullPointerException here.
		return timerPush.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 49;
	}
}
