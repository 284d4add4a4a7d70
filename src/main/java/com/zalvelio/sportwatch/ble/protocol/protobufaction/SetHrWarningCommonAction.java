/*
 * Sends the same heart-rate range settings as a generic DeviceCommon.CommonSettingsPush under
 * message type 32. The open flag is sent, with a fixed first value of 1, the lower limit as the
 * second value and the upper limit as the third. The result is the isSuc flag of the
 * CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.google.protobuf.InvalidProtocolBufferException;

import app.util2.Logger;

public class SetHrWarningCommonAction extends BaseAction<Boolean> {
	
	// 是否打开心率提醒
	private boolean isOpen;
	// 上下限
	private int highHeartRate,lowHeartRate;
	private DeviceCommon.CommonBoolPull result;

	// 是否启用下限，关闭时下限发送 1
	private boolean hrDownSwitch = true;
	// 是否启用上限，关闭时上限发送 254
	private boolean hrUpSwitch = true;

	private SetHrWarningCommonAction(){}

	public static SetHrWarningCommonAction create(HrWarningSetEntity lht){
		SetHrWarningCommonAction action = new SetHrWarningCommonAction();
		action.isOpen = lht.isOpen();
		action.lowHeartRate = lht.getLowHeartRate();
		action.highHeartRate = lht.getHighHeartRate();
		action.hrDownSwitch = lht.isHrDownSwitch();
		action.hrUpSwitch = lht.isHrUpSwitch();
		return action;
	}

	@Override
	protected Boolean getResult() {
		// The returned Boolean is never null, so BaseAction always takes the success path once the
		// reply has parsed.
		return result != null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] resultData) throws InvalidProtocolBufferException {
		result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
		System.out.println("lyq-- updateCell hr qujian(Common) result:"+result);
	}

	@Override
	public int onProtoBufMsgType() {
		return 32;
	}

	@Override
	public byte[] onProtoBufMsgData() {

		//设置心率区间提醒
		DeviceCommon.CommonSettingsPush.Builder pushBuilder = DeviceCommon.CommonSettingsPush.newBuilder()
				.setOpen(isOpen)
				.setFirstValue(1);
		// The switch flags themselves are not sent; their only effect is the substituted value.
		// Example: hrDownSwitch off turns a low limit of 50 into a second value of 1, and
		// hrUpSwitch off turns a high limit of 170 into a third value of 254.
		pushBuilder.setThirdValue(hrUpSwitch ? highHeartRate : 254).setSecondValue(hrDownSwitch ? lowHeartRate : 1);
		System.out.println("lyq-- updateCell hr qujian(Common) push:"+pushBuilder);
        Logger.logInnerInfo("NewSportHRWarningSetCommonAction pushBuilder  :" + pushBuilder);
		return pushBuilder.build().toByteArray();
	}
}
