package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonStreamPush;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.google.protobuf.ByteString;

import watch.command.WeatherCommand;

/**
 * Sends weather as an opaque byte stream: WeatherCommand packs the entity when the action is
 * built, and onProtoBufMsgData wraps its body bytes in a CommonStreamPush. The reply is a
 * CommonBoolPull, and it is sent under type code 22, the same code WeatherAction uses.
 */
public class WeatherStreamAction extends BaseAction<Boolean> {
	
	private WeatherCommand weatherPacker;
	private CommonBoolPull result;
	
	private WeatherStreamAction(WeatherEntity weather,boolean gennerateSource,boolean bodyMode){
		// The packer is made once, with false as its second argument, so every later call to
		// onProtoBufMsgData reads from the same WeatherCommand.
		weatherPacker = WeatherCommand.create(weather,false,gennerateSource,bodyMode);
	}
	
	public static WeatherStreamAction createWeatherStream(WeatherEntity weather,boolean gennerateSource,boolean bodyMode){
		return new WeatherStreamAction(weather,gennerateSource,bodyMode);
	}
	
	@Override
	protected Boolean getResult() {
		// False until a reply is parsed and its isSuc flag is set.
		return result!=null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] bData) throws InvalidProtocolBufferException {
		result = CommonBoolPull.parseFrom(bData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// copyFrom copies the packer's body bytes into an immutable ByteString placed in the data
		// field.
		return CommonStreamPush.newBuilder().setData(ByteString.copyFrom(weatherPacker.onBodyData())).build().toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		return 22;
	}

}
