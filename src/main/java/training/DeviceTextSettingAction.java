/*
 * Sends one training-reminder setting under message type 0x57 and reports whether the device
 * accepted it. create stores the text, value and switch, and onProtoBufMsgData packs them into a
 * CommonSettingsPush. The reply is parsed as a CommonBoolPull, whose isSuc flag becomes the
 * Boolean result.
 */
package training;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 训练提醒: the reminder's text in firstText, its value in firstValue and the switch in open of a
 * CommonSettingsPush.
 */
public class DeviceTextSettingAction extends BaseAction<Boolean> {

    private String text;
    private int value;
    private boolean open;
    private DeviceCommon.CommonBoolPull pullResult;

    private DeviceTextSettingAction() {}

    public static DeviceTextSettingAction create(String text, int value, boolean open) {
        DeviceTextSettingAction action = new DeviceTextSettingAction();
        action.text = text;
        action.value = value;
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False both when no reply has been parsed and when the device answered with isSuc false,
        // so this value alone cannot tell the two apart.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x57;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open)
                .setFirstText(text)
                .setFirstValue(value)
                .build()
                .toByteArray();
    }
}
