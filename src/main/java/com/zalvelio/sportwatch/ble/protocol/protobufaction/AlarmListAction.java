/*
 * Builds the alarm-list message sent to the watch and reads the watch's yes/no reply. A factory
 * copies the caller's alarms, and onProtoBufMsgData turns each one into an AlarmInfo inside a
 * single AlarmPush. onParserResultData stores the parsed CommonBoolPull, and getResult reads it,
 * so getResult reports false until a reply has been parsed.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAction extends BaseAction<Boolean> {

	private List<AlarmEntity> alarms = new ArrayList<AlarmEntity>();
	private boolean includeName = false;
	private CommonBoolPull pullResult;
	
	private AlarmListAction() {
	}
	
	public static AlarmListAction create(List<AlarmEntity> alarms,boolean includeName){
		AlarmListAction action = new AlarmListAction();
		// addAll puts the caller's references into a new list, so adding to or removing from the
		// caller's list later does not change what is sent; a null list throws
		// NullPointerException here.
		action.alarms.addAll(alarms);
		action.includeName = includeName;
		return action;
	}
	
	@Override
	protected Boolean getResult() {
		// Yields true only when a reply was parsed and its isSuc flag is set.
		return pullResult != null && pullResult.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		pullResult = CommonBoolPull.parseFrom(bData);
		System.out.println("dev-- updateCell-- alarmlist/sportremind result:" + pullResult);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		Settings.AlarmPush.Builder alarmPush = Settings.AlarmPush.newBuilder();
		for (int i = 0; i < alarms.size(); i++) {
			AlarmEntity alarm = alarms.get(i);
			Settings.AlarmInfo.Builder alarmInfo = Settings.AlarmInfo.newBuilder();
			// The time loses its colons, so "07:30" is sent as "0730".
			alarmInfo.setTime(alarm.getTime().replace(":", ""))
					 .setEnable(alarm.isEnable())
					 .setRepeatType(alarm.getRepeatType());
			// Type codes 0 to 5 each map to one AT value; any other code leaves the type unset on
			// the AlarmInfo.
			switch (alarm.getType()) {
			case 0:
				alarmInfo.setType(Settings.AT.WakeUp);
				break;
			case 1:
				alarmInfo.setType(Settings.AT.SportPlan);
				break;
			case 2:
				alarmInfo.setType(Settings.AT.Sleep);
				break;
			case 3:
				alarmInfo.setType(Settings.AT.Book);
				break;
			case 4:
				alarmInfo.setType(Settings.AT.Meeting);
				break;
			case 5:
				alarmInfo.setType(Settings.AT.Custom);
				// The name is sent only for custom alarms and only when the action was created
				// with includeName, and an empty or null name is replaced by a fixed default
				// label.
				if(includeName){
					String name = alarm.getName();
					alarmInfo.setName(TextUtils.isEmpty(name)?"自定义":name);
				}
				break;
			}
			// Codes 0, 1 and 2 pick Sound, Vibrate and Both; any other code leaves the remind type
			// unset.
			switch(alarm.getRemindType()){
			case 0:
				alarmInfo.setRemindType(Settings.ART.Sound);
				break;
			case 1:
				alarmInfo.setRemindType(Settings.ART.Vibrate);
				break;
			case 2:
				alarmInfo.setRemindType(Settings.ART.Both);
				break;
			}
			System.out.println("dev-- updateCell-- alarmlist/sportremind push:"+alarmInfo);
			alarmPush.addList(alarmInfo);
		}
		return alarmPush.build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 23;
	}

}
