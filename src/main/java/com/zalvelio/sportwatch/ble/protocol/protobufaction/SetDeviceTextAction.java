/*
 * Sends a text to the device as the first text of a CommonSettingsPush under message type 21. It
 * resolves to the isSuc flag of the CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetDeviceTextAction extends BaseAction<Boolean> {

	private DeviceCommon.CommonBoolPull result;
	private String text = "";
	
	private SetDeviceTextAction(){}

	public static SetDeviceTextAction create(String text){
		SetDeviceTextAction action = new SetDeviceTextAction();
		action.text = text;
		return action;
	}

	@Override
	protected Boolean getResult() {
		// The returned Boolean is never null, so a refused setting reaches the callback as code 0
		// with the value false rather than as -1.
		return result != null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] resultData) throws InvalidProtocolBufferException {
		result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
	}

	@Override
	public int onProtoBufMsgType() {
		return 21;
	}

	@Override
	public byte[] onProtoBufMsgData() {
		return DeviceCommon.CommonSettingsPush.newBuilder().setFirstText(text).build().toByteArray();
	}
}
