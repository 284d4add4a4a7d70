/*
 * Turns the key-press voice on or off on the device and reports the outcome. create stores the
 * flag, onProtoBufMsgData wraps it in a BtnVoicePush under type 0x4a, and getResult answers from
 * the CommonBoolPull that onParserResultData decoded.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 按键语音
 */
public class BtnVoiceAction extends BaseAction<Boolean> {

    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private BtnVoiceAction() {}

    public static BtnVoiceAction create(boolean open) {
        BtnVoiceAction action = new BtnVoiceAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Stays false until a reply has been parsed; after that it mirrors the reply's isSuc flag.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x4a;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.BtnVoicePush push = Settings.BtnVoicePush.newBuilder()
                .setOpen(open).build();
        return push.toByteArray();
    }
}
