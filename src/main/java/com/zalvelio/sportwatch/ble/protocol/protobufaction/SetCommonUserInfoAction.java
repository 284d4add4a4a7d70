/*
 * Sends the user's body profile to the device in the generic CommonSettingsPush layout under
 * message type 17, and reports success from the parsed CommonBoolPull reply. SetUserInfoAction
 * sends the same data under the same type, but in named fields instead of numbered slots.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetCommonUserInfoAction extends BaseAction<Boolean>{

	/**
	 * The entity is kept by reference and read only in onProtoBufMsgData, so edits made to it
	 * before sending are included. A null entity fails there with a NullPointerException.
	 */
	private UserInfoEntity userInfo;
	
	private SetCommonUserInfoAction() {}
	
	public static SetCommonUserInfoAction create(UserInfoEntity userInfo) {
		SetCommonUserInfoAction action = new SetCommonUserInfoAction();
		action.userInfo = userInfo;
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
		// The slot order is weight, height, age, step size, maximum heart rate, resting heart
		// rate, then metric as 1 or 0 in the seventh slot; the male flag goes in open.
		return CommonSettingsPush.newBuilder()
				.setFirstValue(userInfo.getWeight())
				.setSecondValue(userInfo.getHeight())
				.setThirdValue(userInfo.getAge())
				.setOpen(userInfo.is_male())
				.setFourValue(userInfo.getStep_size())
				.setFiveValue(userInfo.getMax_hr())
				.setSixValue(userInfo.getRest_hr())
				.setSevenValue(userInfo.isMetric()?1:0)
				.build()
				.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 17;
	}
	
	
}
