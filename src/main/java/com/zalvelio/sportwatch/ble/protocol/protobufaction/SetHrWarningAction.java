/*
 * Sends a heart-rate range reminder as a Settings.LowHighReminderPush of type lHR under message
 * type 32. The message carries an enable flag, the two limit switches and both limits, copied from
 * an HrWarningSetEntity by create. It resolves to the isSuc flag of the CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.google.protobuf.InvalidProtocolBufferException;

import app.util2.Logger;

public class SetHrWarningAction extends BaseAction<Boolean> {
	
	// 是否打开心率提醒
	private boolean isOpen;
	// 上下限
	private int highHeartRate,lowHeartRate;
	private DeviceCommon.CommonBoolPull result;

	// 是否启用下限，关闭时下限发送 1
	private boolean hrDownSwitch = true;
	// 是否启用上限，关闭时上限发送 254
	private boolean hrUpSwitch = true;

	private SetHrWarningAction(){}

	public static SetHrWarningAction create(HrWarningSetEntity lht){
		// All five settings are copied into primitives at creation, so later changes to the entity
		// do not alter the message.
		SetHrWarningAction action = new SetHrWarningAction();
		action.isOpen = lht.isOpen();
		action.lowHeartRate = lht.getLowHeartRate();
		action.highHeartRate = lht.getHighHeartRate();
		action.hrDownSwitch = lht.isHrDownSwitch();
		action.hrUpSwitch = lht.isHrUpSwitch();
		return action;
	}

	@Override
	protected Boolean getResult() {
		// The returned Boolean is never null, so a refused setting is delivered as code 0 with the
		// value false.
		return result != null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] resultData) throws InvalidProtocolBufferException {
		result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
		System.out.println("lyq-- updateCell hr qujian result:"+result);
	}

	@Override
	public int onProtoBufMsgType() {
		return 32;
	}

	@Override
	public byte[] onProtoBufMsgData() {

		//设置心率区间提醒
		Settings.LowHighReminderPush.Builder pushBuilder = Settings.LowHighReminderPush.newBuilder()
				.setEnable(isOpen)
				.setHrUpSwitch(hrUpSwitch)
				.setHrDownSwitch(hrDownSwitch)
				.setType(Settings.LHT.lHR);
		// Example: with both switches on, low 60 and high 180 are sent unchanged. Turning
		// hrUpSwitch off sends 254 in place of 180 while 60 stays, and the switch flags are sent
		// as well.
		pushBuilder.setHigh(!hrUpSwitch ? 254 : highHeartRate).setLow(!hrDownSwitch? 1 : lowHeartRate);
		Logger.logInfo("lyq-- updateCell hr qujian push :"+pushBuilder);
		return pushBuilder.build().toByteArray();
	}
}
