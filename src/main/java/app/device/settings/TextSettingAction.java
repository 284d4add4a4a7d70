/*
 * Sends an on/off flag and two custom text values to the device through a CommonSettingsPush under
 * type 0x3f and reports whether they were accepted. create keeps the values, onProtoBufMsgData
 * encodes them, and getResult reads the CommonBoolPull parsed from the reply.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 自定义文本
 */
public class TextSettingAction extends BaseAction<Boolean> {

    private String firstText;
    private String secondText;
    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private TextSettingAction() {}

    public static TextSettingAction create(String firstText, String secondText, boolean open) {
        TextSettingAction action = new TextSettingAction();
        action.firstText = firstText;
        action.secondText = secondText;
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x3f;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The texts are copied into the message as given; protobuf string setters throw on null,
        // so both must be non-null when the request is built.
        DeviceCommon.CommonSettingsPush push = DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open)
                .setFirstText(firstText)
                .setSecondText(secondText)
                .build();
        return push.toByteArray();
    }
}
