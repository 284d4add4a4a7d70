/*
 * Sends an empty GetDeviceSetPush and keeps the GetDeviceSetPull that comes back, which callers
 * read through getResult.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.Settings.GetDeviceSetPull;
import com.zalvelio.protocbuf.entity.Settings.GetDeviceSetPush;

public class GetDeviceSetAction extends BaseAction<GetDeviceSetPull> {

	private GetDeviceSetPull result;
	
	public static GetDeviceSetAction create(){
		return new GetDeviceSetAction();
	}
	
	@Override
	protected GetDeviceSetPull getResult() {
		// Null until onParserResultData has stored a reply.
		return result;
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result =GetDeviceSetPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// The request has no fields set, so its bytes depend only on the message type.
		return GetDeviceSetPush.newBuilder()
				.build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 128;
	}

}
