/*
 * Sends a single on/off flag as the open field of a CommonSettingsPush under type 0x4d and reports
 * whether the device accepted it. create stores the flag, and getResult answers from the
 * CommonBoolPull that onParserResultData decoded.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 单一的bool开关.
 */
public class OpenSettingAction extends BaseAction<Boolean> {

    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private OpenSettingAction() {}

    public static OpenSettingAction create(boolean open) {
        OpenSettingAction action = new OpenSettingAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Only a parsed reply with isSuc set gives true; with no reply yet the result is false.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x4d;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        DeviceCommon.CommonSettingsPush push = DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open).build();
        return push.toByteArray();
    }
}
