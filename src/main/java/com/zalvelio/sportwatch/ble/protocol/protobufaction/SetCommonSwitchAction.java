/*
 * Sends a single on/off switch in a CommonSettingsPush under message type 57 and reports success
 * from the device's parsed CommonBoolPull reply. getResult stays false until that reply arrives
 * with isSuc set.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetCommonSwitchAction extends BaseAction<Boolean>{

	private boolean open = false;
	
	private SetCommonSwitchAction() {}
	
	public static SetCommonSwitchAction create(boolean open) {
		SetCommonSwitchAction action = new SetCommonSwitchAction();
		action.open = open;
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
		// Only open is set; every other field stays at its builder default.
		return CommonSettingsPush.newBuilder()
				.setOpen(open)
				.build()
				.toByteArray();
	}
	
	@Override
	public int onProtoBufMsgType() {
		// SetIndicatorSwitchAction also uses 57, with a SwitchIndicatorPush payload.
		return 57;
	}
}
