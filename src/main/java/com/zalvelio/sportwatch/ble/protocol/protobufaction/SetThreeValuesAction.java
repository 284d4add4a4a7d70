/*
 * Sends three integers in the first three numbered slots of a CommonSettingsPush under message
 * type 25, the same type number as SetSportTargetAction. It reports success from the device's
 * parsed CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetThreeValuesAction extends BaseAction<Boolean> {
	
	private int firstValue;
	private int secondValue;
	private int thirdValue;
	
	private SetThreeValuesAction() {}
	
	public static SetThreeValuesAction create(int firstValue, int secondValue, int thirdValue) {
		SetThreeValuesAction action = new SetThreeValuesAction();
		action.firstValue = firstValue;
		action.secondValue = secondValue;
		action.thirdValue = thirdValue;
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		// The result is false until onParserResultData has stored a reply, and false if that
		// reply's isSuc is false.
		return pullResult != null && pullResult.getIsSuc();
	}
	
	private CommonBoolPull pullResult;
	@Override
	public void onParserResultData(byte[] resultMsgData) throws InvalidProtocolBufferException {
		pullResult = CommonBoolPull.parseFrom(resultMsgData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// open and the other slots stay at their builder defaults.
		return CommonSettingsPush.newBuilder()
				.setFirstValue(firstValue)
				.setSecondValue(secondValue)
				.setThirdValue(thirdValue)
				.build()
				.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 25;
	}
}
