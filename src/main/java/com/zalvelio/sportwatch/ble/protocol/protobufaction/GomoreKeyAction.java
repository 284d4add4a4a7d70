/*
 * Sends a key string to the device in a DeviceInfoPush under message type 1 and keeps the
 * DeviceInfoPull that the device sends back. onProtoBufMsgData builds the request from the key
 * given to create. onParserResultData stores the parsed reply, which getResult returns; before any
 * reply it is null.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.google.protobuf.ByteString;

public class GomoreKeyAction extends BaseAction<DeviceInfo.DeviceInfoPull> {

    private GomoreKeyAction() {}

    private String key;
    private DeviceInfo.DeviceInfoPull result;

    public static GomoreKeyAction create(String key) {
        GomoreKeyAction action = new GomoreKeyAction();
        action.key = key;
        return action;
    }

    @Override
    protected DeviceInfo.DeviceInfoPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] pbByte) throws InvalidProtocolBufferException {
        result = DeviceInfo.DeviceInfoPull.parseFrom(pbByte);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        DeviceInfo.DeviceInfoPush.Builder builder = DeviceInfo.DeviceInfoPush.newBuilder().setOnlyReturnType(false);
        builder.setUpdateKey(true);
        try {
            // getBytes uses the platform default charset. A null key throws here and is caught, so
            // the push is still sent with the update flag set but with no key.
            builder.setGomoreKey(ByteString.copyFrom(key.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceInfo.DeviceInfoPush push = builder.build();
        System.out.println("GomoreKey 设置key");
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 1;
    }
}
