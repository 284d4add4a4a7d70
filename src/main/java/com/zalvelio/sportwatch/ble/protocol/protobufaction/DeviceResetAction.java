/*
 * Asks the watch for a reset or a factory reset through a DeviceOpratePush, and reports whether
 * the CommonBoolPull reply says it succeeded.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceOp.DeviceOpratePush;

public class DeviceResetAction extends BaseAction<Boolean> {
	
	private CommonBoolPull result;
	private boolean factory = false;
	
	private DeviceResetAction() {
	}
	
	public static DeviceResetAction create(boolean factory){
		DeviceResetAction action = new DeviceResetAction();
		action.factory = factory;
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		// False until a reply is parsed, and false again if the reply's isSuc flag is clear.
		return result!=null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// Exactly one of the two flags is set: factory true sends isReset false and isFactory
		// true, and factory false sends isReset true and isFactory false.
		return DeviceOpratePush.newBuilder().setIsReset(!factory).setIsFactory(factory).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 21;
	}

}
