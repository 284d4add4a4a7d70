/*
 * Asks the device to perform an operation identified by a uuid string. It sends a DeviceOpratePush
 * under message type 21 and resolves to the isSuc flag of the DeviceOpratePull reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceOp;
import com.google.protobuf.InvalidProtocolBufferException;

public class DeviceOperateAction extends BaseAction<Boolean> {

	private DeviceOp.DeviceOpratePull result;
	private String uuid = "";
	
	private DeviceOperateAction(){}

	public static DeviceOperateAction create(String uuid){
		DeviceOperateAction action = new DeviceOperateAction();
		action.uuid = uuid;
		return action;
	}

	@Override
	protected Boolean getResult() {
		// The returned Boolean is never null, so a reply with isSuc false still reaches the
		// callback with code 0 and the value false.
		return result != null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] resultData) throws InvalidProtocolBufferException {
		result = DeviceOp.DeviceOpratePull.parseFrom(resultData);
	}

	@Override
	public int onProtoBufMsgType() {
		return 21;
	}

	@Override
	public byte[] onProtoBufMsgData() {
		return DeviceOp.DeviceOpratePush.newBuilder().setUuid(uuid).build().toByteArray();
	}
}
