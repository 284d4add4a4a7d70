/*
 * Sends an empty GomoreDailyPush under type code 139 and keeps the GomoreDailyPull that comes back
 * as the result, which stays null until a reply has been parsed.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.StepDay.GomoreDailyPull;
import com.zalvelio.protocbuf.entity.StepDay.GomoreDailyPush;

public class GomoreDailyAction extends BaseAction<GomoreDailyPull> {

	private GomoreDailyPull result;
	
	private GomoreDailyAction() {
	}
	
	public static GomoreDailyAction create(){
		return new GomoreDailyAction();
	}
	
	@Override
	protected GomoreDailyPull getResult() {
		return result;
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = GomoreDailyPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// No fields are set, so the request carries nothing beyond its type.
		return GomoreDailyPush.newBuilder().build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 139;
	}

}
