/*
 * Sends an on/off flag together with one text value in a CommonSettingsPush under message type 24,
 * and reads the device's CommonBoolPull acknowledgement. getResult is true only after a parsed
 * reply reports isSuc.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetCommonTextAction extends BaseAction<Boolean>{

	private boolean open;
	
	private String text;
	
	private SetCommonTextAction() {}
	
	public static SetCommonTextAction create(boolean open,String text) {
		SetCommonTextAction action = new SetCommonTextAction();
		action.open = open;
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
		// The text goes in firstText, so it must be non-null when this runs; all numeric slots
		// keep their defaults.
		return CommonSettingsPush.newBuilder()
				.setFirstText(text)
				.setOpen(open)
				.build()
				.toByteArray();
	}
	
	@Override
	public int onProtoBufMsgType() {
		return 24;
	}
}
