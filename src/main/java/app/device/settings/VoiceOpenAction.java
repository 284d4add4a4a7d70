/*
 * Turns the key-press voice on or off through the common settings message and reports the outcome.
 * The flag from create goes into the open field of a CommonSettingsPush under type 0x4a, and
 * getResult reads the isSuc flag of the parsed CommonBoolPull.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 按键语音开关（通用设置）
 */
public class VoiceOpenAction extends BaseAction<Boolean> {

    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private VoiceOpenAction() {}

    public static VoiceOpenAction create(boolean open) {
        VoiceOpenAction action = new VoiceOpenAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        // Keeps the decoded reply for getResult; bytes that don't parse throw and leave it
        // unchanged.
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x4a;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        DeviceCommon.CommonSettingsPush push = DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open).build();
        return push.toByteArray();
    }
}
