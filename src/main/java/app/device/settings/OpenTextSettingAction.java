/*
 * Sends an on/off flag and two text values through a CommonSettingsPush under type 0x24 and
 * reports whether the device accepted them. create keeps the three values, onProtoBufMsgData
 * encodes them, and the CommonBoolPull parsed in onParserResultData decides getResult.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 自定义文本
 */
public class OpenTextSettingAction extends BaseAction<Boolean> {

    private String firstText;
    private String secondText;
    private boolean open;

    private DeviceCommon.CommonBoolPull pullResult;

    private OpenTextSettingAction() {}

    public static OpenTextSettingAction create(String firstText, String secondText, boolean open) {
        OpenTextSettingAction action = new OpenTextSettingAction();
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
        return 0x24;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Both texts are sent as given; protobuf string setters throw on null, so even a caller
        // with no second text must pass a non-null string.
        DeviceCommon.CommonSettingsPush push = DeviceCommon.CommonSettingsPush.newBuilder()
                .setOpen(open)
                .setFirstText(firstText)
                .setSecondText(secondText)
                .build();
        return push.toByteArray();
    }
}
