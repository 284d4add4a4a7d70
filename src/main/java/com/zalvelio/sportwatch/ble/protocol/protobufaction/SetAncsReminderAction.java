/*
 * Sends the phone's per-app notification switches to the device as an ANCSPush under message type
 * 18 and reports whether the device accepted them. The flags are copied once in create.
 * onProtoBufMsgData serializes them, and onParserResultData decodes the device's CommonBoolPull
 * reply. getResult reads that reply, so it only turns true after a reply with isSuc set has been
 * parsed.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.Settings.ANCSPush;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.google.protobuf.InvalidProtocolBufferException;

public class SetAncsReminderAction extends BaseAction<Boolean>{

	private boolean callReminder = false;
	private boolean messageReminder = false;
	private boolean wechatReminder = false;
	private boolean qqReminder = false;
	private boolean linkedinReminder = false;
	private boolean lineReminder = false;
	private boolean whatsappReminder = false;
	private boolean skypeReminder = false;
	private boolean otherReminder = false;
	
	private SetAncsReminderAction() {}
	
	/**
	 * Copies the nine flags from the entity as primitives, so later changes to the entity do not
	 * reach this action.
	 */
	public static SetAncsReminderAction create(ANCSEntity entity) {
		SetAncsReminderAction action = new SetAncsReminderAction();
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
		// A null pullResult means no reply has been parsed yet, and that is reported as false
		// rather than null.
		return pullResult != null && pullResult.getIsSuc();
	}
	
	private CommonBoolPull pullResult;
	@Override
	public void onParserResultData(byte[] resultMsgData) throws InvalidProtocolBufferException {
		// On malformed bytes parseFrom throws before the assignment, so any earlier reply stays in
		// place.
		pullResult = CommonBoolPull.parseFrom(resultMsgData);
		System.out.println("kmw-- updateCell call/notification/msg result:"+pullResult);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		ANCSPush push = ANCSPush.newBuilder()
		.setCallsReminder(callReminder)
		.setMessageReminder(messageReminder)
		.setWechatReminder(wechatReminder)
		.setQqReminder(qqReminder)
		.setLinkedinReminder(linkedinReminder)
		.setLineReminder(lineReminder)
		.setWhatsappReminder(whatsappReminder)
		.setSkypeReminder(skypeReminder)
				.setOtherReminder(otherReminder)
		.build();
		// The log covers the call, message, WeChat, QQ and other flags only.
		System.out.println("kmw-- updateCell call/notification/msg push"
				+" callIsOpen:"+callReminder
				+",msgIsOpen:"+messageReminder
				+",wechatIsOpen:"+wechatReminder
				+",QQIsOpen:"+qqReminder
				+",othersIsOpen:"+otherReminder
				);
		return push.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		// SetAncsSettingsAction uses the same type number and carries the same nine flags in the
		// CommonSettingsPush layout.
		return 18;
	}
}
