/*
 * Sends a CommonSettingsPush whose firstValue is fixed at 1 by the factory, and keeps the
 * CommonSettingsPush that comes back as the result.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;

public class DefaultSettingsAction extends BaseAction<CommonSettingsPush> {
	
	private int firstValue;
	private CommonSettingsPush result;
	
	private DefaultSettingsAction() {
	}
	
	public static DefaultSettingsAction create(){
		DefaultSettingsAction action = new DefaultSettingsAction();
		action.firstValue = 1;
		return action;
	}
	
	@Override
	protected CommonSettingsPush getResult() {
		// Both branches yield the field, so this is null until onParserResultData has stored a
		// reply.
		return result==null?null:result;
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonSettingsPush.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// firstValue is always 1 here, because the private constructor is reached only through
		// create.
		return CommonSettingsPush.newBuilder().setFirstValue(firstValue).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 91;
	}

}
