/*
 * Sends a CommonSettingsPush that encodes one on/off choice in two fields, and reports whether the
 * CommonBoolPull reply says it succeeded.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;

public class ToggleSettingsAction extends BaseAction<Boolean> {
	
	private CommonBoolPull result;
	private boolean open = false;
	
	private ToggleSettingsAction() {
	}
	
	public static ToggleSettingsAction create(boolean open){
		ToggleSettingsAction action = new ToggleSettingsAction();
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
		// For open true the push carries open false and firstValue 1; for open false it carries
		// open true and firstValue 0.
		return CommonSettingsPush.newBuilder()
				.setOpen(!open).setFirstValue(open?1:0).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 21;
	}

}
