/*
 * Sends the same nine notification switches as SetAncsReminderAction under the same message type
 * 18, but packs them into the general-purpose CommonSettingsPush. It then reports the device's
 * CommonBoolPull acknowledgement. getResult is false until onParserResultData has stored a reply
 * whose isSuc is true.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetAncsSettingsAction extends BaseAction<Boolean>{

	private boolean callReminder = false;
	private boolean messageReminder = false;
	private boolean wechatReminder = false;
	private boolean qqReminder = false;
	private boolean linkedinReminder = false;
	private boolean lineReminder = false;
	private boolean whatsappReminder = false;
	private boolean skypeReminder = false;
	private boolean otherReminder = false;
	
	private SetAncsSettingsAction() {}
	
	public static SetAncsSettingsAction create(ANCSEntity entity) {
		SetAncsSettingsAction action = new SetAncsSettingsAction();
		action.callReminder = entity.isCallIsOpen();
		action.messageReminder = entity.isMsgIsOpen();
		action.wechatReminder = entity.isWechatIsOpen();
		action.qqReminder = entity.isQQIsOpen();
		action.linkedinReminder = entity.isLinkedInIsOpen();
		action.lineReminder = entity.isLineIsOpen();
		action.whatsappReminder = entity.isWhatAppIsOpen();
		action.skypeReminder = entity.isSkypeIsOpen();
		action.otherReminder = entity.isOthersIsOpen();
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		return pullResult != null && pullResult.getIsSuc();
	}
	
	private CommonBoolPull pullResult;
	@Override
	public void onParserResultData(byte[] resultMsgData) throws InvalidProtocolBufferException {
		// A parse failure throws before the assignment and keeps the previous pullResult.
		pullResult = CommonBoolPull.parseFrom(resultMsgData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// The call flag goes into the boolean open field. Every other flag becomes 1 or 0 in a
		// numbered slot, with WeChat first and message second, which differs from the field order
		// above. For example, WeChat on and message off give firstValue 1 and secondValue 0.
		CommonSettingsPush push = CommonSettingsPush.newBuilder()
		.setOpen(callReminder)
		.setFirstValue(wechatReminder?1:0)
		.setSecondValue(messageReminder?1:0)
		.setThirdValue(qqReminder?1:0)
		.setFourValue(linkedinReminder?1:0)
		.setFiveValue(lineReminder?1:0)
		.setSixValue(whatsappReminder?1:0)
		.setSevenValue(skypeReminder?1:0)
		.setEightValue(otherReminder?1:0)
		.build();
		return push.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 18;
	}
}
