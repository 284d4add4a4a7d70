/*
 * Sends one integer in the generic settings message and reports whether the device acknowledged
 * it. create fixes the value, and onProtoBufMsgData encodes it afresh on each call. getResult
 * stays false until onParserResultData has stored a reply with its success flag set.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class IntSettingAction extends BaseAction<Boolean> {

    private int value;
    /**
     * Null until a reply parses.
     */
    private DeviceCommon.CommonBoolPull reply;

    private IntSettingAction() {}

    public static IntSettingAction create(int value) {
        IntSettingAction action = new IntSettingAction();
        action.value = value;
        return action;
    }

    @Override
    protected Boolean getResult() {
        if (reply != null && reply.getIsSuc()){
            return true;
        }
        return false;
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        reply = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public byte[] onProtoBufMsgData() {
       // Only firstValue is set, so the open flag is left unset.
       return  DeviceCommon.CommonSettingsPush.newBuilder()
                .setFirstValue(value)
                .build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 72;
    }
}
