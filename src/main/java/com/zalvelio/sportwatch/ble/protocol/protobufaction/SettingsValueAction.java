/*
 * Sends a CommonSettingsPush holding a single integer from create and keeps the raw CommonBoolPull
 * reply, so callers can read isSuc themselves.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;

public class SettingsValueAction extends BaseAction<CommonBoolPull> {

	private int firstValue;
	private CommonBoolPull result;
	
	private SettingsValueAction() {
	}
	
	public static SettingsValueAction create(int value){
		SettingsValueAction action = new SettingsValueAction();
		action.firstValue = value;
		return action;
	}
	
	@Override
	protected CommonBoolPull getResult() {
		// Both branches yield the field, so this is null until a reply has been parsed.
		return result==null?null:result;
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// Only firstValue is set, so a value of 0 gives a push with no non-default field.
		return CommonSettingsPush.newBuilder().setFirstValue(firstValue).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 90;
	}

}
