/*
 * Sends the user's body profile as a SetUserInfoPush with named fields under message type 17. It
 * reports success once the device's CommonBoolPull reply has been parsed with isSuc true.
 * SetCommonUserInfoAction sends the same values under the same type in numbered slots.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.UserInfo.SetUserInfoPush;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetUserInfoAction extends BaseAction<Boolean>{

	/**
	 * The entity is read only at send time, so the device gets its values as they are when
	 * onProtoBufMsgData runs. A null entity throws NullPointerException at that point.
	 */
	private UserInfoEntity userInfo;
	
	private SetUserInfoAction() {}
	
	public static SetUserInfoAction create(UserInfoEntity userInfo) {
		SetUserInfoAction action = new SetUserInfoAction();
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
		// The metric and male flags are sent as booleans here, not as 1 or 0.
		return SetUserInfoPush.newBuilder()
				.setAge(userInfo.getAge())
				.setHeight(userInfo.getHeight())
				.setIsMale(userInfo.is_male())
				.setWeight(userInfo.getWeight())
				.setStepSize(userInfo.getStep_size())
				.setMaxHr(userInfo.getMax_hr())
				.setRestHr(userInfo.getRest_hr())
				.setIsMetric(userInfo.isMetric())
				.build()
				.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 17;
	}
}
