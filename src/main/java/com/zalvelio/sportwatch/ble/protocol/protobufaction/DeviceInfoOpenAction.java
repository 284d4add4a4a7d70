/*
 * Sends a CommonSettingsPush carrying the chosen open flag, with firstValue 0 and an empty
 * firstText, and parses the reply as a DeviceInfoPull. It reports the same type code, 1, as
 * DeviceInfoAction.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.DeviceInfo.DeviceInfoPull;

public class DeviceInfoOpenAction extends BaseAction<DeviceInfoPull> {
	
	private boolean open = false;
	private DeviceInfoPull result;
	
	private DeviceInfoOpenAction() {
	}
	
	public static DeviceInfoOpenAction create(boolean open){
		DeviceInfoOpenAction action = new DeviceInfoOpenAction();
		action.open = open;
		return action;
	}
	
	@Override
	protected DeviceInfoPull getResult() {
		// Null until onParserResultData has stored a reply.
		return result;
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = DeviceInfoPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// firstValue and firstText are always sent as 0 and "", so only the open flag varies
		// between calls.
		return CommonSettingsPush.newBuilder()
				.setFirstValue(0)
				.setFirstText("")
				.setOpen(open).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 1;
	}

}
