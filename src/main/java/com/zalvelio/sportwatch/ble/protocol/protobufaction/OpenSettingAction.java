/*
 * Sends a CommonSettingsPush that holds only the open flag, and reports whether the CommonBoolPull
 * reply says it succeeded. Until a reply is parsed, getResult yields false.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;

public class OpenSettingAction extends BaseAction<Boolean> {

	private CommonBoolPull result;
	private boolean open = false;
	
	private OpenSettingAction() {
	}
	
	public static OpenSettingAction createOpen(boolean open){
		OpenSettingAction action = new OpenSettingAction();
		action.open = open;
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		return result!=null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// Only open is set, so every other field of the push keeps its protobuf default.
		return CommonSettingsPush.newBuilder().setOpen(open).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 28;
	}

}
