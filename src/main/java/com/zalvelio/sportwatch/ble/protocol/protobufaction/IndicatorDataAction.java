/*
 * Sends a caller-built SetIndicatorDataPush unchanged as message type 0x38 and reads the device's
 * reply as a CommonBoolPull. getResult reports false until a reply has been parsed, and after that
 * it mirrors the reply's success flag.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;

public class IndicatorDataAction extends BaseAction<Boolean> {
    private IndicatorDataAction() {}

    private DeviceCommon.CommonBoolPull result;
    private Settings.SetIndicatorDataPush indicatorPush;

    public static IndicatorDataAction create(Settings.SetIndicatorDataPush push) {
        IndicatorDataAction action = new IndicatorDataAction();
        action.indicatorPush = push;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] pbByte) throws InvalidProtocolBufferException {
        result = DeviceCommon.CommonBoolPull.parseFrom(pbByte);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // create does not check the push it is given, so a null one fails here when the message is
        // built.
        return indicatorPush.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x38;
    }
}
