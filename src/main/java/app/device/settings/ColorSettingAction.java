/*
 * Forwards a ready-built ColorSettingPush to the device under type 0x52 and reports whether the
 * device confirmed it. Nothing is built here: the caller composes the whole message, and create
 * only keeps it.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 *  颜色设置指令
 */
public class ColorSettingAction extends BaseAction<Boolean> {

    private Settings.ColorSettingPush colorSetting;

    private DeviceCommon.CommonBoolPull pullResult;

    private ColorSettingAction() {}

    public static ColorSettingAction create(Settings.ColorSettingPush colorSetting) {
        ColorSettingAction action = new ColorSettingAction();
        action.colorSetting = colorSetting;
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
        return 0x52;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Serialises the message given to create as it is, so that message must be non-null by the
        // time the request data is asked for; protobuf messages are immutable, so it cannot change
        // after create.
        return colorSetting.toByteArray();
    }
}
