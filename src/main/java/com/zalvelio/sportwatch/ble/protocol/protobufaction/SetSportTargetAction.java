/*
 * Sends five activity targets as a SportTargetPush under message type 25 and reports whether the
 * device accepted them. The answer comes from the CommonBoolPull reply parsed in
 * onParserResultData.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.Settings.SportTargetPush;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetSportTargetAction extends BaseAction<Boolean>{

	private int metresTarget;
	private int stepsTarget;
	private int kcalTarget;
	private int durationTarget;
	private int floorTarget;
	
	private SetSportTargetAction() {}

	/**
	 * All five parameters are int, so the compiler cannot catch swapped arguments. Callers must
	 * follow the order metres, steps, kcal, duration, floors.
	 */
	public static SetSportTargetAction create(int metresTarget,int stepsTarget,int kcalTarget,int durationTarget ,int floorTarget) {
		SetSportTargetAction action = new SetSportTargetAction();
		action.metresTarget = metresTarget;
		action.stepsTarget = stepsTarget;
		action.kcalTarget = kcalTarget;
		action.durationTarget = durationTarget;
		action.floorTarget = floorTarget;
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
		// Builder order does not matter, because each value lands in its named field.
		return SportTargetPush.newBuilder()
				.setStepsTarget(stepsTarget)
				.setMetresTarget(metresTarget)
				.setKcalTarget(kcalTarget)
				.setDurationTarget(durationTarget)
				.setFloorTarget(floorTarget)
				.build()
				.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		// SetThreeValuesAction also uses 25, with a CommonSettingsPush payload.
		return 25;
	}
}
