/*
 * Sends a DeviceInfoPush asking for device information and keeps the parsed DeviceInfoPull reply
 * as its result. Only isFast can be chosen, through create, and onlyReturnType is sent as false.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.DeviceInfo.DeviceInfoPull;
import com.zalvelio.protocbuf.entity.DeviceInfo.DeviceInfoPush;

public class DeviceInfoAction extends BaseAction<DeviceInfoPull> {
	
	private boolean isFast = false;
	private DeviceInfoPull result;
	private String pairCode = "";

	private DeviceInfoAction() {
	}
	
	public static DeviceInfoAction create(boolean fast){
		DeviceInfoAction action = new DeviceInfoAction();
		action.isFast = fast;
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
		// The pair code is added only when the pairCode field is non-empty; isFast always goes
		// into the message.
		DeviceInfoPush.Builder infoPush = DeviceInfoPush.newBuilder().setOnlyReturnType(false);
		if(!TextUtils.isEmpty(pairCode))
			infoPush.setPairCode("pairCode");
		return infoPush.setIsFast(isFast).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 1;
	}

}
