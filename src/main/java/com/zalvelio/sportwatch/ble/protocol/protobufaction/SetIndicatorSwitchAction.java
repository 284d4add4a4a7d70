/*
 * Sends a single on/off switch as a SwitchIndicatorPush under message type 57 and reports success
 * from the device's parsed CommonBoolPull reply. getResult is false until that reply is parsed
 * with isSuc set.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.Settings.SwitchIndicatorPush;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetIndicatorSwitchAction extends BaseAction<Boolean>{

	private boolean open = false;
	
	private SetIndicatorSwitchAction() {}
	
	public static SetIndicatorSwitchAction create(boolean open) {
		SetIndicatorSwitchAction action = new SetIndicatorSwitchAction();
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
		return SwitchIndicatorPush.newBuilder()
				.setOpen(open)
				.build()
				.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		// SetCommonSwitchAction uses the same number but wraps its flag in CommonSettingsPush
		// instead.
		return 57;
	}
}
